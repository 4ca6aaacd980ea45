/*
 * Wraps a list result with its aggregations on top of the shared response fields; getResult and
 * setResult work on the field named data, which starts as an empty list.
 */
package com.bm.nesipetsin.model.response;

import com.bm.nesipetsin.model.general.Aggregation;

import java.util.ArrayList;
import java.util.List;

public class ListResponse<T> extends GeneralResponse {
    private List<T> data = new ArrayList<>();
    private Aggregation aggregations = new Aggregation();

    public List<T> getResult() {
        return data;
    }

    public void setResult(List<T> result) {
        this.data = result;
    }

    public Aggregation getAggregations() {
        return aggregations;
    }

    public void setAggregations(Aggregation aggregations) {
        this.aggregations = aggregations;
    }
}
