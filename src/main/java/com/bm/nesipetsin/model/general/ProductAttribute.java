/*
 * Serializable holder for one product variant: id, name, price and discount as floats, stock
 * quantity, barcode, a default flag and its combinations, with no logic of its own.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One variant of a product (e.g. a size or colour) with its own price, discount, stock and
 * barcode; combinations name the filter values that make up the variant.
 */
public class ProductAttribute implements Serializable {

    private int id;
    private String name;
    private float price;
    /**
     * Stored as given; nothing here subtracts it from price or says whether it is an amount or a
     * share.
     */
    private float discount;
    /**
     * Any int is accepted, including negative values.
     */
    private int quantity;
    private String barcode;
    /**
     * Defaults to false; nothing here keeps exactly one variant of a product marked as default.
     */
    private boolean isDefault;
    /**
     * Starts empty so callers can iterate without a null check; setCombinations swaps in the
     * caller's list itself.
     */
    private List<ProductAttributeCombination> combinations = new ArrayList<>();

    public ProductAttribute() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public List<ProductAttributeCombination> getCombinations() {
        return combinations;
    }

    public void setCombinations(List<ProductAttributeCombination> combinations) {
        this.combinations = combinations;
    }
}
