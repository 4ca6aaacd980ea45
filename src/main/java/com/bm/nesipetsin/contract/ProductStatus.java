/*
 * Holds product status codes, a small model pairing a status with a quantity and a selected flag,
 * and a lookup that turns a code into a localized label. getStatusName maps seven codes, including
 * the empty ALL code, to string resources through the given Context. Codes without a case, which
 * are DELETED, TEMP and STANDART, yield an empty string rather than a label.
 */
package com.bm.nesipetsin.contract;

import android.content.Context;

import com.bm.nesipetsin.R;

public class ProductStatus {
    public static final String DELETED="DELETED";
    public static final String TEMP="TEMP";
    public static final String PENDING="PENDING";
    public static final String DECLINED="DECLINED";
    public static final String PUBLISHED ="PUBLISHED";
    public static final String SOLD ="SOLD";
    public static final String FINISHED ="FINISHED";
    public static final String STANDART ="STANDART";
    public static final String ARCHIVED ="ARCHIVED";
    public static final String ALL="";

    /**
     * Status code, quantity and selection flag for one entry, each mutable through its setter.
     */
    private String status;
    private int quantity;
    private boolean selected;

    public ProductStatus(String status, int quantity, boolean selected) {
        this.status = status;
        this.quantity = quantity;
        this.selected = selected;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Uses a string switch, so statusValue must not be null, or a NullPointerException is thrown.
     * For example, getStatusName(ctx, "SOLD") returns the lbl_sold text, while getStatusName(ctx,
     * "TEMP") matches no case and returns an empty string.
     */
    public static String getStatusName(Context context, String statusValue) {
        // Default returned for any code without a matching case.
        String result="";
        switch(statusValue) {
            case ALL:
                result=context.getString(R.string.lbl_all);
                break;
            case PUBLISHED:
                result=context.getString(R.string.lbl_published);
                break;
            case DECLINED:
                result=context.getString(R.string.lbl_declined);
                break;
            case PENDING:
                result=context.getString(R.string.lbl_pending);
                break;
            case SOLD:
                result=context.getString(R.string.lbl_sold);
                break;
            case FINISHED:
                result=context.getString(R.string.lbl_finished);
                break;
            case ARCHIVED:
                result=context.getString(R.string.lbl_archived);
                break;

        }

        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
