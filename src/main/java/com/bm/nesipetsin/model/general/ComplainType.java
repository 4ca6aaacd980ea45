/*
 * Complaint type entry with names in two languages, a parent id for nesting, a sort order, a
 * status and a flag for whether it has children. The Russian name falls back to the main name when
 * it is missing, and getName(boolean) chooses between the two.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class ComplainType implements Serializable {
    private int productComplainTypeId;
    private String name;
    private String nameRu;
    private int parentId;
    private int sortOrder;
    private String status;

    /**
     * Defaults to false until it is set.
     */
    private boolean hasChilds = false;

    public int getProductComplainTypeId() {
        return productComplainTypeId;
    }

    public void setProductComplainTypeId(int productComplainTypeId) {
        this.productComplainTypeId = productComplainTypeId;
    }

    public String getName() {
        return name;
    }

    /**
     * true returns the main name and false returns getNameRu, which itself falls back to the main
     * name.
     */
    public String getName(boolean isMainLang) {
        return isMainLang ? getName() : getNameRu();

    }


    public void setName(String name) {
        this.name = name;
    }

    public String getNameRu() {
        // A null or empty Russian name falls back to the main name, so name "Spam" with nameRu ""
        // returns "Spam"; if both are null the result is null.
        return nameRu == null || nameRu.equals("")? getName() : nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isHasChilds() {
        return hasChilds;
    }

    public void setHasChilds(boolean hasChilds) {
        this.hasChilds = hasChilds;
    }
}
