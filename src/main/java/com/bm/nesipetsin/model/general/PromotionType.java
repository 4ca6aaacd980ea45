/*
 * Holds one promotion type: its code, names and descriptions in two language variants, price,
 * discount, parent id, icon URL, display metadata and UI flags. The text getters never return
 * null; each Ru variant falls back to the plain variant, which falls back to a fixed default.
 * Metadata is stored as a list, but getMetadata hands back a single newly built object filled from
 * the first element's six style keys.
 */
package com.bm.nesipetsin.model.general;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionType implements Serializable {
    private int promotionTypeId;
    private String code;
    private String name;
    private String nameRu;
    private String description;
    private String descriptionRu;
    private float price;
    private float discount;
    /**
     * Only element 0 of this list is read, and only through getMetadata.
     */
    private List<PromotionMetadata> metadata;
    private int parentId;
    private String iconUrl;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean selected = false;
    private boolean hasChilds=false;
    private boolean enabled;

    public int getPromotionTypeId() {
        return promotionTypeId;
    }

    public void setPromotionTypeId(int promotionTypeId) {
        this.promotionTypeId = promotionTypeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        // A null name becomes "-", so callers can always display something.
        return name == null ? "-" : name;
    }

    /**
     * true returns the plain name and false the Ru name, with the same null fallbacks.
     */
    public String getName(boolean isUz) {
        return isUz ? getName() : getNameRu();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameRu() {
        // Falls back through getName, so when both names are null the result is "-".
        return nameRu == null ? getName() : nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public String getDescription() {
        // Falls back to "", not "-" as names do.
        return description == null ? "" : description;
    }

    public String getDescription(boolean isUz) {
        return isUz ? getDescription() : getDescriptionRu();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionRu() {
        // When both descriptions are null the fallback chain ends at "".
        return descriptionRu == null ? getDescription() : descriptionRu;
    }

    public void setDescriptionRu(String descriptionRu) {
        this.descriptionRu = descriptionRu;
    }

    public float getPrice() {
        return price;

    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public PromotionMetadata getMetadata() {
        // With no list at all, a blank PromotionMetadata comes back instead of null.
        if (metadata == null) {
            return new PromotionMetadata();
        }
        PromotionMetadata promotionMetadata = new PromotionMetadata();
        try {
            Gson gson = new Gson();
            // The list goes through Gson to JSON text and is then parsed by org.json, so keys can
            // be read one at a time by name.
            JsonElement element = gson.toJsonTree(metadata);
            JSONArray jsonArray = new JSONArray(element.toString());
            // An empty list makes this throw; the outer catch then returns the object with none of
            // the six fields set.
            JSONObject object = jsonArray.getJSONObject(0);
            // Each key has its own try, so a missing key sets only that field to "" and the rest
            // are still read.
            try {
                promotionMetadata.setTextColor(object.getString("textColor"));
            } catch (Exception ignored) {
                promotionMetadata.setTextColor("");
            }
            try {
                promotionMetadata.setTextBackground(object.getString("textBackground"));
            } catch (Exception ignored) {
                promotionMetadata.setTextBackground("");
            }
            try {
                promotionMetadata.setBackgroundColor(object.getString("backgroundColor"));
            } catch (Exception ignored) {
                promotionMetadata.setBackgroundColor("");
            }
            try {
                promotionMetadata.setBackgroundGradient(object.getString("backgroundGradient"));
            } catch (Exception ignored) {
                promotionMetadata.setBackgroundGradient("");
            }
            try {
                promotionMetadata.setBackgroundGradientOrientation(object.getString("backgroundGradientOrientation"));
            } catch (Exception ignored) {
                promotionMetadata.setBackgroundGradientOrientation("");
            }
            try {
                promotionMetadata.setIconPosition(object.getString("iconPosition"));
            } catch (Exception ignored) {
                promotionMetadata.setIconPosition("");
            }
        } catch (Exception ignored) {

        }
        // A new object is built on every call, so changing it does not affect the stored list.
        return promotionMetadata;
    }

    public void setMetadata(List<PromotionMetadata> metadata) {
        this.metadata = metadata;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getIconUrl() {
        // A null icon URL is returned as "".
        return iconUrl == null ? "" : iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasChilds() {
        return hasChilds;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void setHasChilds(boolean hasChilds) {
        this.hasChilds = hasChilds;
    }
}
