/*
 * Holds one facility's share of a checkout: the products taken from cart items, the shipment
 * orders offered for them, and billing account and comment choices. Products are added from
 * CartItem objects, then selection methods toggle them and checkSelectedState folds their flags
 * into one tri-state value for the facility. Price, id and quantity queries read the current
 * selection. syncProducts overwrites prices from a fresh product list. Shipment orders behave as a
 * single choice, and getSelectedShipmentOrder falls back to the first entry.
 */
package com.bm.nesipetsin.model.general;

import com.bm.nesipetsin.utils.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable, so every field type stored here, Product and ShipmentOrder included, must also be
 * serializable for the object to be passed whole.
 */
public class FacilityCheck implements Serializable {

    private int facilityId;
    private String facilityName;
    private String facilityThumbUrl = "";
    private String facilityDeliveryMessage = "";
    private List<Product> products;
    private List<ShipmentOrder> shipmentOrders;

    /**
     * Holds one of AppConstants' STATE_ values and is only kept current when checkSelectedState is
     * called after selections change.
     */
    private int selectedState = 0;
    /**
     * Zero means no billing account has been chosen yet.
     */
    private int billingFinancialAccountId = 0;

    private String comment = "";

    /**
     * The lists are created first because addProductData appends to products, so this call order
     * must stay.
     */
    public FacilityCheck(CartItem cartItem, String facilityName, String facilityThumbUrl) {
        products = new ArrayList<>();
        shipmentOrders = new ArrayList<>();
        addProductData(cartItem);
        setFacilityId(cartItem.getFacilityId());
        setFacilityName(facilityName);
        setFacilityThumbUrl(facilityThumbUrl);
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getFacilityThumbUrl() {
        return facilityThumbUrl;
    }

    public void setFacilityThumbUrl(String facilityThumbUrl) {
        this.facilityThumbUrl = facilityThumbUrl;
    }

    public String getFacilityDeliveryMessage() {
        return facilityDeliveryMessage == null ? "" : facilityDeliveryMessage;
    }

    public void setFacilityDeliveryMessage(String facilityDeliveryMessage) {
        this.facilityDeliveryMessage = facilityDeliveryMessage;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public int getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }

    /**
     * Recomputes the tri-state selectedState: STATE_UNCHECKED when the list is empty or nothing is
     * selected, STATE_CHECKED when every product is selected, STATE_INDETERMINATE for a partial
     * selection. For example, 3 products with 1 selected gives STATE_INDETERMINATE.
     */
    public void checkSelectedState(){
        // getSelectedProductsCount walks the whole list and may run twice here, once per branch
        // test.
        int productsCount = products.size();
        if (productsCount == 0 || getSelectedProductsCount() == 0){
            selectedState = AppConstants.STATE_UNCHECKED;
        }else if (productsCount == getSelectedProductsCount()){
            selectedState = AppConstants.STATE_CHECKED;
        }else {
            selectedState = AppConstants.STATE_INDETERMINATE;
        }
    }

    private int getSelectedProductsCount(){
        int count = 0;
        for (Product product : products){
            if (product.isSelected()){
                count++;
            }
        }
        return count;
    }

    /**
     * Disabled products are always left unselected, so "select all" on 3 products with 1 disabled
     * selects only 2 and the facility ends as STATE_INDETERMINATE.
     */
    public void setProductsSelected(boolean isSelected){
        for (Product product : products){
            if (product.isEnabled()) {
                product.setSelected(isSelected);
            }else {
                product.setSelected(false);
            }
        }
    }
    /**
     * Ids are compared as strings, so productId 5 matches a stored "5" but not "05". Only the
     * first match changes, even when several variants share the id.
     */
    public void setProductSelected(boolean isSelected, int productId){
        for (Product product : products){
            if (product.getProductId().equals(String.valueOf(productId))){
                product.setSelected(isSelected);
                break;
            }
        }
    }

    /**
     * Toggles the first product with this id, whatever its attribute variant.
     */
    public void setProductSelected(int productId){
        for (Product product : products){
            if (product.getProductId().equals(String.valueOf(productId))){
                product.setSelected(!product.isSelected());
                break;
            }
        }
    }

    /**
     * Matching on both id and attribute id picks one variant, so two sizes of the same product
     * toggle separately.
     */
    public void setProductSelected(int productId, int productAttributeId){
        for (Product product : products){
            if ((product.getProductId().equals(String.valueOf(productId))) && (product.getProductAttributeId() == productAttributeId) ){
                product.setSelected(!product.isSelected());
                break;
            }
        }
    }

    /**
     * Uses the iterator's remove; calling products.remove inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    public void removeUnCheckedProducts(){
        Iterator<Product> iterator = products.iterator();
        while (iterator.hasNext()){
            Product product = iterator.next();
            if (!product.isSelected()){
                iterator.remove();
            }
        }
    }
    public void removeCheckedProducts(){
        Iterator<Product> iterator = products.iterator();
        while (iterator.hasNext()){
            Product product = iterator.next();
            if (product.isSelected()){
                iterator.remove();
            }
        }
    }


    public List<ShipmentOrder> getShipmentOrders() {
        return shipmentOrders;
    }

    public void setShipmentOrders(List<ShipmentOrder> shipmentOrders) {
        this.shipmentOrders = shipmentOrders;
    }
    /**
     * Marks only the order whose id matches and clears all the others. An id that matches nothing
     * leaves every order unselected.
     */
    public void setShipmentOrderSelected(int shipmentOrderId){
        if (shipmentOrders.size() > 0){
            for (ShipmentOrder shipmentOrder : shipmentOrders){
                shipmentOrder.setSelected(shipmentOrder.getShipmentOrderId() == shipmentOrderId);
            }
        }
    }
    /**
     * Returns the first selected order's id, or 0 when none is selected or the list is empty.
     */
    public int getSelectedShipmentOrderId(){
        for (ShipmentOrder shipmentOrder : shipmentOrders){
            if (shipmentOrder.isSelected()){
                return shipmentOrder.getShipmentOrderId();
            }
        }
        return 0;
    }

    public boolean hasSelectedProducts(){
        for (Product product: products){
            if (product.isSelected()){
                return true;
            }
        }
        return false;
    }

    /**
     * Integer.parseInt throws NumberFormatException if a product id is not numeric. Ids added
     * through addProductData come from ints, so they always parse.
     */
    public List<Integer> getProductIds(){
        List<Integer> productIds = new ArrayList<>();
        for (Product product : products){
            productIds.add(Integer.parseInt(product.getProductId()));
        }
        return productIds;
    }

    public List<Integer> getSelectedProductIds(){
        List<Integer> productIds = new ArrayList<>();
        for (Product product : products){
            if (product.isSelected()) {
                productIds.add(Integer.parseInt(product.getProductId()));
            }
        }
        return productIds;
    }

    /**
     * Sums discounted price times quantity over selected products only; for example 2.5 × 4 plus
     * 1.0 × 3 gives 13.0.
     */
    public float getSelectedProductsPrice(){
        float price = 0f;
        for (Product product : products){
            if (product.isSelected()) {
                price += product.getDiscountedPrice() * product.getQuantity();
            }
        }
        return price;
    }

    /**
     * Counts only selected products, the same rule as getSelectedProductsPrice.
     */
    public float getProductsPrice(){
        float price = 0f;
        for (Product product : products){
            if (product.isSelected()) {
                price += product.getDiscountedPrice() * product.getQuantity();
            }
        }
        return price;
    }

    public int getBillingFinancialAccountId() {
        return billingFinancialAccountId;
    }

    public void setBillingFinancialAccountId(int billingFinancialAccountId) {
        this.billingFinancialAccountId = billingFinancialAccountId;
    }

    /**
     * Price and productPrice both start from the cart price. Selected and enabled flags are copied
     * over, so a disabled cart item arrives with whatever selection it had.
     */
    public void addProductData(CartItem cartItem){
        Product product = new Product();
        product.setProductId(String.valueOf(cartItem.getProductId()));
        product.setPrice(String.valueOf(cartItem.getPrice()));
        product.setProductPrice(String.valueOf(cartItem.getPrice()));
        product.setQuantity(cartItem.getQuantity());
        product.setProductAttributeName(cartItem.getProductAttributeName());
        product.setProductName(cartItem.getProductName());
        product.setDescription(cartItem.getDescription());
        product.setThumbUrl(cartItem.getThumbUrl());
        product.setCategoryId(String.valueOf(cartItem.getCategoryId()));
        product.setFacilityId(cartItem.getFacilityId());
        product.setOrganizationId(cartItem.getOrganizationId());
        product.setProductAttributeId(cartItem.getProductAttributeId());
        product.setSelected(cartItem.isSelected());
        product.setEnabled(cartItem.isEnabled());
        products.add(product);
    }
    public boolean hasProduct(int productId){
        for (Product product : products){
            if (product.getProductId().equals(String.valueOf(productId))){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first matching product's quantity, or 0 when the id is absent.
     */
    public float getQuantityFor(int productId) {
        for (Product product : products){
            if (product.getProductId().equals(String.valueOf(productId))){
                return product.getQuantity();
            }
        }
        return 0;
    }

    /**
     * Has a side effect: with no selection, the first order becomes selected and is returned. An
     * empty list makes get(0) throw IndexOutOfBoundsException, so callers need at least one order.
     */
    public ShipmentOrder getSelectedShipmentOrder() {
        for (ShipmentOrder shipmentOrder : shipmentOrders){
            if (shipmentOrder.isSelected()){
                return shipmentOrder;
            }
        }
        // set first item as default
        shipmentOrders.get(0).setSelected(true);
        return shipmentOrders.get(0);
    }

    public String getComment() {
        return comment == null? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean hasEnabledProducts() {
        for (Product product : products){
            if (product.isEnabled()){
                return true;
            }
        }
        return false;
    }

    /**
     * Each local product is matched by id and attribute id against every incoming product. Matches
     * get price, productPrice and discount copied from the incoming item. Unmatched local products
     * keep their values, and if several incoming items match, the last one wins.
     */
    public void syncProducts(List<Product> products){
        for (Product product : this.products){
            for (Product temp : products){
                if ((product.getProductId().equals(temp.getProductId())) && (product.getProductAttributeId() == temp.getProductAttributeId())){
                    product.setPrice(temp.getPrice());
                    product.setProductPrice(temp.getPrice());
                    product.setDiscount(temp.getDiscount());
                }
            }
        }
    }
}
