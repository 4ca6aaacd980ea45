/*
 * Callback that receives a single boolean selection returned from an alert.
 */
package com.bm.nesipetsin.contract;

public interface AlertSelector {
    void alertReturned(boolean selection);
}
