/*
 * Holds one shipment order status as the server describes it, and turns its code into tracking
 * icons. checkResource compares where this status's code and a requested stage sit in a fixed
 * four-stage list, so the order of that list alone defines progress. count and selected are plain
 * values that nothing in this class reads.
 */
package com.bm.nesipetsin.model.general;

import com.bm.nesipetsin.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * State of a shipment order (code such as "CONFIRMED" or "DELIVERED") with its names, colour and,
 * in status lists, the number of orders in it.
 */
public class ShipmentOrderStatus implements Serializable {

    /**
     * The tracking stages in the order a shipment passes them.
     */
    private static final List<String> TRACKING_STAGES =
            Arrays.asList("CONFIRMED", "PACKED", "DELIVERY_IN_PROGRESS", "DELIVERED");

    private int id;
    private String code;
    private String name;
    private String nameRu;
    private String description;
    private String descriptionRu;
    private String colorCode;
    private int count;
    private boolean selected = false;

    public ShipmentOrderStatus() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        // A null code reads as "". That lets checkResource and callers compare codes without a
        // null check, and "" is never one of the tracking stages.
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Icon of one tracking stage: marked when this status has reached the stage, blank otherwise.
     * For example a "PACKED" status marks "CONFIRMED" and "PACKED" but not "DELIVERED"; a code
     * outside the tracking stages reaches none.
     */
    public int checkResource(String stage) {
        // This is the position of this status in the stage list, or -1 for any other code,
        // including "".
        int current = TRACKING_STAGES.indexOf(getCode());
        int wanted = TRACKING_STAGES.indexOf(stage);
        // Both codes must be known stages. For example, current "DELIVERY_IN_PROGRESS" (2) with
        // stage "PACKED" (1) gives 1 <= 2, so the icon is marked, while stage "DELIVERED" (3)
        // stays blank. Reordering TRACKING_STAGES changes every icon.
        return current >= 0 && wanted >= 0 && wanted <= current
                ? R.drawable.ico_radio_marked : R.drawable.ico_radio_blank;
    }
}
