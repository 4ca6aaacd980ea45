/*
 * Banner is a Room row in the "banners" table that groups BannerItem children, and BannerItem is a
 * single clickable entry with its own type, images and localized texts. The item list is @Ignore,
 * so it is not stored as a column; bannerItemsString is the stored column next to it. Before
 * display, setRatios copies the banner's width-to-height ratio into each item, and setChildSorts
 * folds the banner's sort order into each item's order. isBannerAvailable decides whether a banner
 * can be shown at all.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.bm.nesipetsin.contract.BannerType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Entity(tableName = "banners")
public class Banner implements Serializable {

    /**
     * Kept apart from autoId, which is the real Room primary key, so several rows can share the
     * same id.
     */
    private int id = 0;
    private String pageCode;
    private String name;
    private String nameRu;
    private String pageName;
    private String description;
    private String descriptionRu;
    private int sortOrder = 0;
    @Ignore
    private List<BannerItem> bannerItems = new ArrayList<>();
    private int width = 0;
    private int height = 0;
    private String method;
    private String type;
    @PrimaryKey(autoGenerate = true)
    private int autoId;
    private boolean isShowTitle = false;
    /**
     * Stored in place of bannerItems, which Room skips.
     */
    private String bannerItemsString = "";
    private int gridColumnCount = 1;
    @Ignore
    private boolean added = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameRu() {
        // Falls back to getName, so it never returns null.
        return nameRu == null ? getName() : nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionRu() {
        return descriptionRu;
    }

    public void setDescriptionRu(String descriptionRu) {
        this.descriptionRu = descriptionRu;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<BannerItem> getBannerItems() {
        return bannerItems;
    }

    public List<BannerItem> getSortedBannerItems() {
        // Sorts the live list in place by item sort order and returns the same list, so any holder
        // of getBannerItems sees the new order too.
        Collections.sort(bannerItems, (o1, o2) -> o1.getSortOrder() - o2.getSortOrder());
        return bannerItems;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        this.bannerItems = bannerItems;
    }

    public int getWidth() {
        // A stored 0 reads as 1, and the same holds for height, so setRatios never divides by
        // zero.
        return width == 0 ? 1 : width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height == 0 ? 1 : height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRatios() {
        for (BannerItem bi : bannerItems) {
            // Width 320 and height 160 give 2.0 for every item; unset sizes give 1/1 = 1.0.
            float devide = ((float) getWidth() / (float) getHeight());
            bi.setRatio(devide);
        }
    }

    public void setChildSorts() {
        for (BannerItem bi : bannerItems) {
            // Banner order 3 and item order 2 give 32. Orders stay apart per banner only while
            // item orders are 0 to 9, since banner 3 item 12 gives 42, the same as banner 4 item
            // 2. Each call adds again, so a second call turns 32 into 62.
            int ts = getSortOrder() * 10 + bi.getSortOrder();
            bi.setSortOrder(ts);
        }
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMethod() {
        return method == null ? "" : method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public int getGridColumnCount() {
        return gridColumnCount;
    }

    public void setGridColumnCount(int gridColumnCount) {
        this.gridColumnCount = gridColumnCount;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public String getBannerItemsString() {
        return bannerItemsString;
    }

    public void setBannerItemsString(String bannerItemsString) {
        this.bannerItemsString = bannerItemsString;
    }

    public boolean isBannerAvailable() {
        // All three must hold: at least one item, not yet added, and a type whose upper-case form
        // is in BannerType.getTypes(); a null type becomes "" and fails unless "" is listed.
        return bannerItems.size() != 0
                && !isAdded()
                && Arrays.asList(BannerType.getTypes()).contains(getType().toUpperCase());
    }
}
