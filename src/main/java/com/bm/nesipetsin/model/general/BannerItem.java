/*
 * Each item can come from the server with setters or from a notification Bundle, and the source
 * field records which path created it. Getters for url, internalJson, type, thumbUrl and
 * description turn null into "", while name, nameRu, filterJson and admobCode may return null. The
 * sort order and ratio are filled in by the owning Banner before display.
 */
package com.bm.nesipetsin.model.general;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerItem implements Serializable, Cloneable, Comparable<BannerItem> {

    /**
     * Values compared against the type field; nothing in this class checks that type holds one of
     * them.
     */
    public static final String TYPE_EXTERNAL = "EXTERNAL";
    public static final String TYPE_INTERNAL = "INTERNAL";
    public static final String TYPE_ADMOB = "ADMOB";
    public static final String TYPE_WEBVIEW = "WEBVIEW";
    public static final String TYPE_FACILITY = "FACILITY";
    public static final String TYPE_FILTER = "FILTER";

    /**
     * Default source; the Bundle constructor sets SOURCE_NOTIFICATION instead.
     */
    public static final String SOURCE_STANDART = "STANDART";
    public static final String SOURCE_NOTIFICATION = "NOTIFICATION";

    private int id;
    private int bannerId;
    private String url;
    private String internalJson;
    private String filterJson;
    private String admobCode;
    private String type = "";
    private String thumbUrl;
    private String name;
    private String nameRu;
    private String description;
    private String descriptionRu;
    private int sortOrder = 0;
    /**
     * Width divided by height, copied from the parent Banner by its setRatios; 0 until then.
     */
    private float ratio = 0;
    private String source = SOURCE_STANDART;
    private List<Image> bannerItemImages = new ArrayList<>();

    public BannerItem() {

    }

    //Extras constructor to read values from a bundle.
    public BannerItem(Bundle extras) {

        this.id = extras.getInt("id", 0);
        this.url = extras.getString("url", "");
        this.internalJson = extras.getString("internalJson", "");
        this.filterJson = extras.getString("filterJson", "");
        this.type = extras.getString("type", "");
        this.name = extras.getString("name", "");
        this.nameRu = extras.getString("nameRu", "");
        this.description = extras.getString("description", "");
        // admobCode and thumbUrl are not read from the Bundle and stay null, so getThumbUrl gives
        // "".
        this.descriptionRu = extras.getString("descriptionRu", "");

        //Following are the default values.
        this.bannerId = 0;
        this.sortOrder = 0;
        this.ratio = 0;
        // Marks the item as built from notification extras, unlike the no-argument constructor,
        // which keeps SOURCE_STANDART.
        this.source = SOURCE_NOTIFICATION;
        this.bannerItemImages = new ArrayList<>();

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getAdmobCode() {
        return admobCode;
    }

    public void setAdmobCode(String admobCode) {
        this.admobCode = admobCode;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInternalJson() {
        return internalJson == null ? "" : internalJson;
    }

    public void setInternalJson(String internalJson) {
        this.internalJson = internalJson;
    }

    public String getFilterJson() {
        return filterJson;
    }

    public void setFilterJson(String filterJson) {
        this.filterJson = filterJson;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbUrl() {
        return thumbUrl == null ? "" : thumbUrl;
    }

    public void setThumbUrl(String thumbnail) {
        this.thumbUrl = thumbnail;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameRu() {
        return nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public String getName(boolean defaultLang) {
        // Picks the default-language name when the flag is true, else nameRu with no fallback, so
        // it can return null.
        return (defaultLang) ? getName() : getNameRu();
    }

    public String getDescription(boolean defaultLang) {
        // The non-default branch falls back to the default description when descriptionRu is null.
        return (defaultLang) ? getDescription() : getDescriptionRu();
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDescription() {
        return description == null ? "" : description;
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

    public List<Image> getBannerItemImages() {
        return bannerItemImages;
    }

    public void setBannerItemImages(List<Image> images) {
        this.bannerItemImages = images;
    }

    public String getFirstImage() {
        // Uses the first image's full URL when any image exists, else the thumbnail URL, which is
        // "" when unset.
        return bannerItemImages.size() > 0 ? bannerItemImages.get(0).getFullUrl() : getThumbUrl();
    }

    public BannerItem clone() {
        try {
            // Object.clone copies fields one by one, so the clone shares the same bannerItemImages
            // list object.
            return (BannerItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int compareTo(BannerItem o) {

        // Gives 0 for equal ids and 1 for any other pair, whichever side calls it, so it tells
        // only whether two items share an id and not which comes first.
        if (o.getId() == this.getId()) return 0;
        return 1;
    }
}
