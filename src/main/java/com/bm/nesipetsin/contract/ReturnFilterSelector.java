/*
 * Callback handing selected filters back, packed in an Intent.
 */
package com.bm.nesipetsin.contract;

import android.content.Intent;

public interface ReturnFilterSelector {
    void filtersSelected(Intent intent);
}
