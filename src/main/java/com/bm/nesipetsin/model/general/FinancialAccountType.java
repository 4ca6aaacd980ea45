/*
 * Serializable type with no fields: it only marks the kind of object and carries no data.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A kind of financial account (mobile/financialaccounttype). No screen reads its fields yet, so
 * none are declared.
 */
public class FinancialAccountType implements Serializable {

    public FinancialAccountType() {
    }
}
