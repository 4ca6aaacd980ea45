/*
 * Groups the DataValue entries that share one filter name, such as the variants of a product
 * attribute, under a head DataValue. Lists of these are searched by name with findIndex, grown
 * with addToList, sorted by value, and given a single selected entry with selectAttribute.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterAttribute implements Serializable {

    private DataValue filter;
    private List<DataValue> productFilters;

    /**
     * The same DataValue becomes both the head filter and the first entry of productFilters.
     */
    public FilterAttribute(DataValue dataValue) {
        this.filter = dataValue;
        productFilters = new ArrayList<>();
        productFilters.add(dataValue);
    }

    /**
     * Matches names without regard to case and returns the first index, or -1 when nothing
     * matches.
     */
    public static int findIndex(List<FilterAttribute> filterAttributes, String name){
        for (int i = 0; i < filterAttributes.size(); i++){
            if (filterAttributes.get(i).getFilter().getName().equalsIgnoreCase(name)){
                return i;
            }
        }
        return -1;
    }

    public DataValue getFilter() {
        return filter;
    }

    public void setFilter(DataValue filter) {
        this.filter = filter;
    }

    public List<DataValue> getProductFilters() {
        return productFilters;
    }

    public void setProductFilters(List<DataValue> productFilters) {
        this.productFilters = productFilters;
    }

    public void addToList(DataValue productFilter){
        productFilters.add(productFilter);
    }

    /**
     * Selects every entry whose productAttributeId matches and clears all the rest. An id that
     * matches nothing clears them all.
     */
    public void selectAttribute(int productAttributId){
        for (DataValue pf : productFilters){
            pf.setSelected(pf.getProductAttributeId() == productAttributId);
        }
    }

    public void sortProductFilters(){
        Collections.sort(productFilters, (pf1, pf2)->pf1.getValue().compareTo(pf2.getValue()));
    }

}
