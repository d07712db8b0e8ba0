/*
 * Holds the header of one receipt transaction: when and where it happened, its id, its purchase
 * type and its total. Gson fills the @Expose fields, or the constructor sets them all at once. The
 * class has no setters, so callers only read the values through the getters. The date and the
 * division, store and terminal numbers stay unparsed strings exactly as received.
 */
package com.taltelin.mobile.mypurchases.common.model;

import com.google.gson.annotations.Expose;

public class ReceiptsSummary {

    @Expose
    private String transactionDate;
    @Expose
    private String transactionId;
    @Expose
    private String divisionNumber;
    @Expose
    private String storeNumber;
    @Expose
    private String terminalNumber;
    @Expose
    private ReceiptsPurchaseType purchaseType;
    /**
     * The transaction total as a plain double. No currency formatting is applied here.
     */
    @Expose
    private double total;

    public ReceiptsSummary(
            final String transactionDate,
            final String transactionId,
            final String divisionNumber,
            final String storeNumber,
            final String terminalNumber,
            final ReceiptsPurchaseType purchaseType,
            final double total) {
        this.transactionDate = transactionDate;
        this.transactionId = transactionId;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.terminalNumber = terminalNumber;
        this.purchaseType = purchaseType;
        this.total = total;
    }

    public String getTransactionDate() { return transactionDate; }
    public String getTransactionId() {
        return transactionId;
    }
    public String getDivisionNumber() {
        return divisionNumber;
    }
    public String getStoreNumber() {
        return storeNumber;
    }
    public String getTerminalNumber() {
        return terminalNumber;
    }
    public ReceiptsPurchaseType getPurchaseType() {
        return purchaseType;
    }
    public double getTotal() {
        return total;
    }
}
