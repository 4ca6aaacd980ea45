/*
 * Callback for a next action that carries no data.
 */
package com.bm.nesipetsin.contract;

public interface NextContract {
    void onNextClick();
}
