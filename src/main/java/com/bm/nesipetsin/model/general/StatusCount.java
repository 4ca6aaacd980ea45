/*
 * An empty serializable type with only a no-argument constructor, so any reply mapped onto it
 * keeps no data.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A shipment order status with its order count (mobile/shipmentorder/merchant/statusescount). No
 * screen reads its fields yet, so none are declared.
 */
public class StatusCount implements Serializable {

    public StatusCount() {
    }
}
