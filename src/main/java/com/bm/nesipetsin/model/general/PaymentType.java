package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * Describes one payment option with English and Russian text for its name, description and
 * confirmation prompt, plus a UI selection flag. For each text, the Russian getter falls back to
 * the English getter, and the English getter turns null into "". So the text getters never return
 * null, while getCode and getStatus may.
 */
public class PaymentType implements Serializable {
    private int paymentTypeId;
    private String code;
    private String name;
    private String nameRu;
    private String description;
    private String descriptionRu;
    private String status;
    private int sortOrder;
    private String confirmText;
    private String confirmTextRu;

    /**
     * The selection flag is set only through setSelected and starts false.
     */
    private boolean isSelected = false;

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name == null ? "" : name;
    }
    /**
     * With name "Card" and nameRu null, getName(false) returns "Card".
     */
    public String getName(boolean isEnglish) {
        return isEnglish? getName() : getNameRu();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The chain is nameRu, then name, then "".
     */
    public String getNameRu() {
        return nameRu == null ? getName() : nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getDescription(boolean isEnglish) {
        return isEnglish ? getDescription() : getDescriptionRu();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionRu() {
        return descriptionRu == null ? getDescription() : descriptionRu;
    }

    public void setDescriptionRu(String descriptionRu) {
        this.descriptionRu = descriptionRu;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Unlike FilterValue, a value of 0 is stored here as it is.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Works like the name and description pairs: false selects the Russian text with the English
     * fallback.
     */
    public String getConfirmText(boolean isEnglish) {
        return isEnglish ? getConfirmText() : getConfirmTextRu();
    }

    public String getConfirmText() {
        return confirmText == null ? "" : confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getConfirmTextRu() {
        return confirmTextRu == null ? getConfirmText() :  confirmTextRu;
    }

    public void setConfirmTextRu(String confirmTextRu) {
        this.confirmTextRu = confirmTextRu;
    }


}
