/*
 * Callback delivering a search result packed in an Intent.
 */
package com.bm.nesipetsin.contract;

import android.content.Intent;

public interface SearchListener {
    void onSearchResult(Intent data);
}
