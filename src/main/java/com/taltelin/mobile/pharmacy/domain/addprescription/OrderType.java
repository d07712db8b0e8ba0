package com.taltelin.mobile.pharmacy.domain.addprescription;

/**
 * How an added prescription reaches the patient: picked up at a store pharmacy, or sent by mail.
 */
public enum OrderType {
    RETAIL,
    MAILORDER
}
