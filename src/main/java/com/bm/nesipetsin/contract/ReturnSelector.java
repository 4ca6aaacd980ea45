/*
 * Callback returning a picked item as an id, a value and a key.
 */
package com.bm.nesipetsin.contract;

public interface ReturnSelector {
    void itemReturned(int id, String value, String key);
}
