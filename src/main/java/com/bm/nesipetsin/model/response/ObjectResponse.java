/*
 * Wraps a single result, held in the field named data, on the shared response fields.
 */
package com.bm.nesipetsin.model.response;

public class ObjectResponse<T> extends GeneralResponse {
    private T data;

    public T getResult() {
        return data;
    }

    public void setResult(T result) {
        this.data = result;
    }
}
