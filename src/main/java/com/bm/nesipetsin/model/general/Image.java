/*
 * Serializable holder for an uploaded image's id, server uuid and addresses; getFullUrl is the
 * only logic, falling back to url when no full-size address is set.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * An uploaded image: uuid identifies the file on the server, url/thumbUrl/fullUrl are its
 * addresses in different sizes.
 */
public class Image implements Serializable {

    private String id;
    private String uuid;
    private String url;
    private String thumbUrl;
    private String fullUrl;

    public Image() {
    }

    /**
     * An image known only by the uuid its upload returned.
     */
    public Image(String uuid) {
        // Leaves id and every address null until setters fill them.
        this.uuid = uuid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * The full-size address; falls back to url when none was given.
     */
    public String getFullUrl() {
        // Only null triggers the fallback: an empty fullUrl is returned as it is, and with both
        // unset the result is null.
        return fullUrl == null ? url : fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
