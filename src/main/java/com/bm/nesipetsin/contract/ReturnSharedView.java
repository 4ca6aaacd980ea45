/*
 * Callback passing a fragment, view and transition name for a shared element transition.
 */
package com.bm.nesipetsin.contract;

import android.view.View;

import com.bm.nesipetsin.base.ParentFragment;

public interface ReturnSharedView {
    void returnSharedView(ParentFragment fragment, View view, String transitionName);
}
