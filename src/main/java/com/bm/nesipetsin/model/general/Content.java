/*
 * Holds a titled HTML page in the main language and in Russian. Every getter returns "" in place
 * of null, so callers can load or compare either language without a null check.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A text page (HTML) in both languages, e.g. the terms and conditions or the help entries of a
 * tag.
 */
public class Content implements Serializable {

    private String title;
    private String titleRu;
    private String content;
    private String contentRu;

    public Content() {
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleRu() {
        return titleRu == null ? "" : titleRu;
    }

    public void setTitleRu(String titleRu) {
        this.titleRu = titleRu;
    }

    public String getContent() {
        // Returns the markup as stored; nothing here escapes or renders it.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentRu() {
        return contentRu == null ? "" : contentRu;
    }

    public void setContentRu(String contentRu) {
        this.contentRu = contentRu;
    }
}
