/*
 * Callback for a next action that carries the chosen Facility.
 */
package com.bm.nesipetsin.contract;

import com.bm.nesipetsin.model.general.Facility;

public interface NextFragmentContract {
    void onNextClick(Facility selectedFacility);
}
