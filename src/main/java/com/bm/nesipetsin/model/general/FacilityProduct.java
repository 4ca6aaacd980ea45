/*
 * Keeps a lightweight list of ProductSimple items for one facility, built from cart items or raw
 * ids, with running totals that start at zero. Each add appends an item and increases totalPrice
 * by price times quantity. removeProducts and removeUnselectedProducts prune the list, and
 * getQuantityFor reads back the quantity limit.
 */
package com.bm.nesipetsin.model.general;

import com.bm.nesipetsin.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class FacilityProduct implements Serializable {

    private int facilityId;
    private List<ProductSimple> products = new ArrayList<>();
    /**
     * Boxed Float fields start at 0f in both constructors, so the += in addProductData never
     * unboxes null unless a setter later stores null.
     */
    private Float totalPrice;
    private Float totalDiscount;
    private Float totalWeight;

    /**
     * Creates an empty holder whose totals start at 0.
     */
    public FacilityProduct(int facilityId) {
        this.facilityId = facilityId;
        this.totalPrice = 0f;
        this.totalDiscount = 0f;
        this.totalWeight = 0f;
    }

    public FacilityProduct(CartItem cartItem) {
        this.facilityId = cartItem.getFacilityId();
        this.totalPrice = 0f;
        this.totalDiscount = 0f;
        this.totalWeight = 0f;
        addProductData(cartItem);
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public void addProduct(ProductSimple productSimple){
        this.products.add(productSimple);
    }

    public List<ProductSimple> getProducts() {
        return products;
    }

    public void setProducts(List<ProductSimple> products) {
        this.products = products;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Float getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Float totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Float getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(Float totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Builds an item from plain values, then adds to totalPrice the new item's price, read back
     * and converted with AppUtils.toSafeFloat, times quantity.
     */
    public void addProductData(int productId, int productAttributeId, String productAttributeName, float quantity, boolean selected){
        ProductSimple productSimple = new ProductSimple();
        productSimple.setProductId(String.valueOf(productId));
        productSimple.setProductAttributeId(productAttributeId);
        productSimple.setQuantity(quantity);
        productSimple.setProductAttributeName(productAttributeName);
        productSimple.setSelected(selected);
        products.add(productSimple);
        totalPrice += AppUtils.toSafeFloat(productSimple.getPrice()) * quantity;
    }

    /**
     * maxQuantity is set to the cart quantity, so the ordered amount becomes the upper limit that
     * getQuantityFor later reports. For example, price 3.0 and quantity 2 add 6.0 to totalPrice.
     */
    public void addProductData(CartItem cartItem){
        ProductSimple product = new ProductSimple();
        product.setProductId(String.valueOf(cartItem.getProductId()));
        product.setProductAttributeId(cartItem.getProductAttributeId());
        product.setQuantity(cartItem.getQuantity());
        product.setMaxQuantity(cartItem.getQuantity());
        product.setPrice(String.valueOf(cartItem.getPrice()));
        product.setProductAttributeName(cartItem.getProductAttributeName());
        product.setSelected(cartItem.isSelected());
        product.setEnabled(cartItem.isEnabled());
        products.add(product);
        totalPrice += AppUtils.toSafeFloat(product.getPrice()) * cartItem.getQuantity();
    }

    /**
     * Keeps products whose id appears in productIds and removes all the others, returning the
     * removed ids in list order. With products 1, 2, 3 and productIds [2], it removes 1 and 3 and
     * returns [1, 3]. An empty productIds removes everything.
     */
    public List<Integer> removeProducts(List<Integer> productIds){
        Iterator<ProductSimple> iterator = products.iterator();
        List<Integer> deletedProducts = new ArrayList<>();
        while (iterator.hasNext()){
            boolean mustRemove = true;
            ProductSimple temp = iterator.next();
            for (Integer i : productIds){
                if (i == Integer.parseInt(temp.getProductId())){
                    mustRemove = false;
                    break;
                }
            }
            if (mustRemove){
                deletedProducts.add(Integer.parseInt(temp.getProductId()));
                iterator.remove();
            }
        }

        return deletedProducts;
    }

    public boolean hasProduct(int productId){
        for (ProductSimple product : products){
            if (product.getProductId().equals(String.valueOf(productId))){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns maxQuantity, not quantity, for the first product with this id, or 0 when the id is
     * absent.
     */
    public float getQuantityFor(int productId){
        for (ProductSimple product : products){
            if (product.getProductId().equals(String.valueOf(productId))){
                return product.getMaxQuantity();
            }
        }
        return 0;
    }

    /**
     * Uses the ListIterator's remove so items can be dropped during the walk without
     * ConcurrentModificationException.
     */
    public void removeUnselectedProducts() {
        ListIterator<ProductSimple> iterator = products.listIterator();
        while (iterator.hasNext()){
            ProductSimple productSimple = iterator.next();
            if (!productSimple.isSelected()){
                iterator.remove();
            }
        }
    }
}
