/*
 * Callback passing an int state and an Intent back to its listener.
 */
package com.bm.nesipetsin.contract;

import android.content.Intent;

public interface FragmentStateContract {
    void onBackState(int state, Intent data);
}
