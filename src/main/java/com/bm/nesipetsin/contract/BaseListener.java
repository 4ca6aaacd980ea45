/*
 * Contract for a screen to supply its layout id and initialize its UI.
 */
package com.bm.nesipetsin.contract;

public interface BaseListener {
    void initializeUi();
    int getLayout();
}
