/*
 * Holds the facet lists that come back with a product list; each list is replaced as a whole
 * through its setter.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Facets returned next to a product list: the categories, tags and filters that occur in the
 * result. Lists start empty so callers never meet null.
 */
public class Aggregation implements Serializable {

    private List<Category> categories = new ArrayList<>();
    private List<TagItem> tags = new ArrayList<>();
    private List<Filter> filters = new ArrayList<>();

    public Aggregation() {
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        // A null passed here replaces the empty default, so the never-null guarantee lasts only
        // until a setter is given null.
        this.categories = categories;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }
}
