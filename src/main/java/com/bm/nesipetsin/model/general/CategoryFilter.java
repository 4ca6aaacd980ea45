/*
 * Holds one filter's display and selection state for a category, built from either of two source
 * shapes. Each populateData overload resets the selection fields to empty or zero and builds a
 * fresh Filter. It then copies only the entries whose status is "PUBLISHED" into filterValues. The
 * FilterProductData overload picks the selection by matching a single value id against those
 * entries, while the FilterData overload reads earlier selections from a FilterSelected list by
 * operator. The selection is kept both as an Integer id list and as string fields, and the
 * AsString/AsInt accessors convert the list to and from text.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryFilter implements Serializable {
    private int categoryId;

    private Filter filter;

    private boolean parentSelected;
    private int productAttributeId;
    private String selectedFilterValue;
    private int selectedFilterValueId;
    private int selectedParentValueId;
    private String selectedFilterValueNames;

    /**
     * Starts true, and only setVisible changes it here.
     */
    private boolean visible = true;

    /**
     * Starts empty so callers can read it before any selection; both setSelectedFilterValues and
     * setSelectedFilterValuesAsInt replace the whole list rather than adding to it.
     */
    private ArrayList<Integer> selectedFilterValues = new ArrayList<Integer>();

    private String minValue;
    private String maxValue;

    private List<FilterValue> filterValues = new ArrayList<>();

    /**
     * Gives every selection string "" and every selection id 0, the same reset that each
     * populateData overload applies, so the getters return non-null text before population.
     */
    public CategoryFilter(){
        setSelectedFilterValue("");
        setSelectedFilterValueId(0);
        setSelectedParentValueId(0);
        setSelectedFilterValueNames("");
        setMinValue("");
        setMaxValue("");
    }

    public ArrayList<Integer> getSelectedFilterValues() {
        return selectedFilterValues;
    }
    /**
     * Converts each stored id with toString and keeps the order, so [3, 17] becomes ["3", "17"];
     * an empty list yields an empty list.
     */
    public ArrayList<String> getSelectedFilterValuesAsString() {

        ArrayList<String> minValues = new ArrayList<>();
        for(Integer i : selectedFilterValues){
            minValues.add(i.toString());
        }

        return minValues;
    }

    public void setSelectedFilterValues(ArrayList<Integer> selectedFilterValues) {
        this.selectedFilterValues = selectedFilterValues;
    }

    /**
     * Parses each string with Integer.parseInt and assigns only after the loop, so an entry such
     * as "abc" throws NumberFormatException and leaves the previous list in place; ["3", "17"]
     * becomes [3, 17].
     */
    public void setSelectedFilterValuesAsInt(ArrayList<String> selectedFilterValues) {

        ArrayList<Integer> minValues = new ArrayList<>();
        for(String i : selectedFilterValues){
            minValues.add(Integer.parseInt(i));
        }

        this.selectedFilterValues = minValues;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getProductAttributeId() {
        return productAttributeId;
    }

    public void setProductAttributeId(int productAttributeId) {
        this.productAttributeId = productAttributeId;
    }

    public String getSelectedFilterValue() {
        return selectedFilterValue;
    }

    public void setSelectedFilterValue(String selectedFilterValue) {
        this.selectedFilterValue = selectedFilterValue;
    }

    public int getSelectedParentValueId() {
        return selectedParentValueId;
    }

    public void setSelectedParentValueId(int selectedParentValueId) {
        this.selectedParentValueId = selectedParentValueId;
    }

    public boolean isParentSelected() {
        return parentSelected;
    }

    public void setParentSelected(boolean parentSelected) {
        this.parentSelected = parentSelected;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public int getSelectedFilterValueId() {
        return selectedFilterValueId;
    }

    public void setSelectedFilterValueId(int selectedFilterValueId) {
        this.selectedFilterValueId = selectedFilterValueId;
    }

    public List<FilterValue> getFilterValues() {
        return filterValues;
    }

    public void setFilterValues(List<FilterValue> filterValues) {
        this.filterValues = filterValues;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void populateData(FilterProductData filter) {
        setCategoryId(filter.getCategory());
        setProductAttributeId(filter.getProductAttributeId());

        // The Filter is built from the product data's own filter, then the required and attribute
        // flags are overwritten from the product data itself.
        Filter newFilter = new Filter(filter.getFilter());
        newFilter.setFilterRequired(filter.isFilterRequired());
        newFilter.setFilterAttribute(filter.isFilterAttribute());


        setFilter(newFilter);
        // parentSelected is true exactly when getParentFilter() is 0, meaning the filter has no
        // parent; a filter with parent 5 starts unselected.
        setParentSelected(!(newFilter.getParentFilter() != 0));
        setSelectedFilterValue("");
        setSelectedFilterValueId(0);
        setSelectedParentValueId(0);
        setSelectedFilterValueNames("");
        setMinValue("");
        setMaxValue("");

        // For a RANGE filter the raw numeric value becomes the label, so 250 is stored as "250"; a
        // published entry whose id matches the value later replaces this label.
        if(newFilter.getFilterType().equals("RANGE")){
            setSelectedFilterValue("" + filter.getFilterValue());

        }


        List<FilterValueProduct> filterValues = filter.getFilterValues();

        List<FilterValue> newFilterValues = new ArrayList<>();

        for(FilterValueProduct filterValue: filterValues){
            // Only "PUBLISHED" entries are kept; a null status makes equals throw
            // NullPointerException.
            if(!filterValue.getStatus().equals("PUBLISHED")){
                continue;
            }

            FilterValue newFilterValue = new FilterValue();
            newFilterValue.setFilter(filterValue.getFilter());
            newFilterValue.setValue(filterValue.getValue());
            newFilterValue.setFilterValueId(filterValue.getId());
            newFilterValue.setSortOrder(filterValue.getSortOrder());
            newFilterValue.setParentFilterValue(filterValue.getParentFilterValue());

            // When an entry's id equals the product's value, both the id and that entry's text
            // become the selection; if nothing matches, the id stays 0. This overload takes the id
            // from getId().
            if(newFilterValue.getFilterValueId() == filter.getFilterValue()){
                setSelectedFilterValueId(filter.getFilterValue());
                setSelectedFilterValue(newFilterValue.getValue());
            }

            newFilterValues.add(newFilterValue);
        }

        setFilterValues(newFilterValues);
    }

    /**
     * Unlike the other overload, the Filter is assembled field by field from FilterData, and the
     * selection comes from the filtersSelected list rather than from a single value id.
     */
    public void populateData(FilterData filterData, int categoryId, ArrayList<FilterSelected> filtersSelected) {
        setCategoryId(categoryId);

        Filter newFilter = new Filter();

        newFilter.setName(filterData.getName());
        newFilter.setNameRu(filterData.getNameRu());
        newFilter.setFilterId(filterData.getFilterId());
        newFilter.setFilterType(filterData.getFilterType());
        newFilter.setMultiselected(filterData.isMultiselected());
        newFilter.setFilterRequired(filterData.isFilterRequired());
        newFilter.setFilterGroup(filterData.getFilterGroup() == null ? "" : filterData.getFilterGroup());
        // A null parent filter becomes 0 (no parent); a non-numeric string makes Integer.parseInt
        // throw NumberFormatException.
        newFilter.setParentFilter(filterData.getParentFilter() == null ? 0 : Integer.parseInt( filterData.getParentFilter() ));

        setFilter(newFilter);
        setParentSelected(!(newFilter.getParentFilter() != 0));
        setSelectedFilterValue("");
        setSelectedFilterValueId(0);
        setSelectedParentValueId(0);
        setSelectedFilterValueNames("");
        setMinValue("");
        setMaxValue("");

        // Every selection whose property equals the filter id as text is applied in list order, so
        // a later match overwrites the fields set by an earlier one.
        for(FilterSelected filterSelected: filtersSelected){

            if(filterSelected.getProperty().equals("" + filterData.getFilterId())){
                // "eq" takes the label and the first value as the single selected id; "in" shows
                // only a count, so three ids give "3 selected"; "lt" sets the maximum and "gt" the
                // minimum from the first value.
                if(filterSelected.getOperator().equals("eq")){
                    setSelectedFilterValue(filterSelected.getLabelValue());
                    setSelectedFilterValueId(Integer.parseInt(filterSelected.getValue().get(0)));
                }

                if(filterSelected.getOperator().equals("in")){
                    setSelectedFilterValue(filterSelected.getValue().size() + " selected");
                }

                if(filterSelected.getOperator().equals("lt")){
                    setMaxValue(filterSelected.getValue().get(0));
                }

                if(filterSelected.getOperator().equals("gt")){
                    setMinValue(filterSelected.getValue().get(0));
                }

                // Whatever the operator, all values are parsed into the id list and the label text
                // is copied; any matching selection also marks the filter as parent-selected.
                setSelectedFilterValuesAsInt(filterSelected.getValue());
                setSelectedFilterValueNames(filterSelected.getLabelValue());

                if(!isParentSelected()){
                    setParentSelected(true);
                }
            }
        }

        List<FilterValueProduct> filterValues = filterData.getFilterValues();

        List<FilterValue> newFilterValues = new ArrayList<>();

        for(FilterValueProduct filterValue: filterValues){
            if(!filterValue.getStatus().equals("PUBLISHED")){
                continue;
            }

            FilterValue newFilterValue = new FilterValue();
            newFilterValue.setFilter(filterValue.getFilter());
            newFilterValue.setValue(filterValue.getValue());
            newFilterValue.setValueRu(filterValue.getValueRu());
            // Here the id comes from getFilterValueId(), not getId() as in the other overload, and
            // the Russian text is copied too.
            newFilterValue.setFilterValueId(filterValue.getFilterValueId());
            newFilterValue.setSortOrder(filterValue.getSortOrder());
            newFilterValue.setParentFilterValue(filterValue.getParentFilterValue());

            newFilterValues.add(newFilterValue);
        }

        setFilterValues(newFilterValues);
    }

    public void setSelectedFilterValueNames(String selectedFilterValueNames) {
        this.selectedFilterValueNames = selectedFilterValueNames;
    }

    public String getSelectedFilterValueNames() {
        return selectedFilterValueNames;
    }

}
