/*
 * Collects the FacilityCheck entries of a checkout that spans several facilities, with a single
 * billing account id for the whole group.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FacilityCheckGroup implements Serializable {

    private List<FacilityCheck> facilityChecks = new ArrayList<>();
    private int billingFinancialAccountId =0;

    public FacilityCheckGroup() {
    }

    public List<FacilityCheck> getFacilityChecks() {
        return facilityChecks;
    }

    public void setFacilityChecks(List<FacilityCheck> facilityChecks) {
        this.facilityChecks = facilityChecks;
    }

    public void addToFacilityChecks(FacilityCheck facilityCheck){
        this.facilityChecks.add(facilityCheck);
    }

    public int getBillingFinancialAccountId() {
        return billingFinancialAccountId;
    }

    public void setBillingFinancialAccountId(int billingFinancialAccountId) {
        this.billingFinancialAccountId = billingFinancialAccountId;
    }

    /**
     * Returns false as soon as one facility has no shipment orders. An empty group returns true.
     */
    public boolean hasShipmentOrders(){
        for (FacilityCheck facilityCheck : facilityChecks){
            if (facilityCheck.getShipmentOrders().size() == 0 ){
                return false;
            }
        }
        return true;
    }
}
