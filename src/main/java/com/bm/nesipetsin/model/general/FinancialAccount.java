/*
 * Holds one organization's financial account as a set of plain fields. The fields cover two kinds
 * of details: bank transfer details and cash pickup details. Nothing is checked or set by default,
 * so every String field stays null until it is set, and its getter returns that null as it is,
 * unlike the null-to-"" getters of the nearby model classes. Callers must check for null before
 * they show or compare these values.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class FinancialAccount implements Serializable {
    /**
     * The ints default to 0 when not set, so 0 can mean either "not provided" or a real value of
     * 0.
     */
    private int financialAccountId;
    private int financialAccountTypeId;
    private int organizationId;

    /**
     * The type is held both as an id and as a display name, and the class does not keep the two
     * consistent with each other.
     */
    private String financialAccountTypeName;
    /**
     * These bank fields hold the SWIFT/BIC, account number, routing number, account name and bank
     * name.
     */
    private String bankSwiftBic;
    private String bankAccountNumber;

    private String bankAccountRoutingNumber;
    private String bankAccountName;
    private String bankName;

    /**
     * These cash fields hold a contact person and phone for cash handling.
     */
    private String cashContactName;
    private String cashContactPhone;
    /**
     * Unlike the int ids above, the cash address id is held as a String and may be null.
     */
    private String cashAddressId;

    /**
     * This name and description are the readable form of the address that cashAddressId points to.
     */
    private String cashAddressName;
    private String cashAddressDescription;

    public int getFinancialAccountId() {
        return financialAccountId;
    }

    public void setFinancialAccountId(int financialAccountId) {
        this.financialAccountId = financialAccountId;
    }

    public int getFinancialAccountTypeId() {
        return financialAccountTypeId;
    }

    public void setFinancialAccountTypeId(int financialAccountTypeId) {
        this.financialAccountTypeId = financialAccountTypeId;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getFinancialAccountTypeName() {
        return financialAccountTypeName;
    }

    public void setFinancialAccountTypeName(String financialAccountTypeName) {
        this.financialAccountTypeName = financialAccountTypeName;
    }

    public String getBankSwiftBic() {
        return bankSwiftBic;
    }

    public void setBankSwiftBic(String bankSwiftBic) {
        this.bankSwiftBic = bankSwiftBic;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankAccountRoutingNumber() {
        return bankAccountRoutingNumber;
    }

    public void setBankAccountRoutingNumber(String bankAccountRoutingNumber) {
        this.bankAccountRoutingNumber = bankAccountRoutingNumber;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCashContactName() {
        return cashContactName;
    }

    public void setCashContactName(String cashContactName) {
        this.cashContactName = cashContactName;
    }

    public String getCashContactPhone() {
        return cashContactPhone;
    }

    public void setCashContactPhone(String cashContactPhone) {
        this.cashContactPhone = cashContactPhone;
    }

    public String getCashAddressId() {
        return cashAddressId;
    }

    public void setCashAddressId(String cashAddressId) {
        this.cashAddressId = cashAddressId;
    }

    public String getCashAddressName() {
        return cashAddressName;
    }

    public void setCashAddressName(String cashAddressName) {
        this.cashAddressName = cashAddressName;
    }

    public String getCashAddressDescription() {
        return cashAddressDescription;
    }

    public void setCashAddressDescription(String cashAddressDescription) {
        this.cashAddressDescription = cashAddressDescription;
    }
}
