package com.taltelin.mobile.mypurchases.common.model;

/**
 * Values in the receipts response for specific types, such as fuel and giftcards
 */
public enum ReceiptItemType {
    /**
     * The ordinals are written to parcels, so the order of these values matters.
     */
    NORMAL,
    FUEL,
    GIFTCARD
}
