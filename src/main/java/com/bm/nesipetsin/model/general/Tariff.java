/*
 * Serializable holder of one plan with a bilingual name and description. Its getters take
 * isMainLang and return one language, and selected is a flag that only its setter changes.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A paid plan a facility can be registered with.
 */
public class Tariff implements Serializable {

    private int tariffId;
    private String name;
    private String nameRu;
    private String description;
    private String descriptionRu;
    private boolean selected = false;

    public Tariff() {
    }

    public int getTariffId() {
        return tariffId;
    }

    public void setTariffId(int tariffId) {
        this.tariffId = tariffId;
    }

    /**
     * The name can only be read through this language-choosing getter. It returns null when the
     * chosen language's text is missing, with no fallback to the other language.
     */
    public String getName(boolean isMainLang) {
        return isMainLang ? name : nameRu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    /**
     * The description is chosen the same way, again with no fallback when the chosen language's
     * text is null.
     */
    public String getDescription(boolean isMainLang) {
        return isMainLang ? description : descriptionRu;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionRu(String descriptionRu) {
        this.descriptionRu = descriptionRu;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
