package com.taltelin.mobile.pharmacy.refillslist.model;

/**
 * The refill order being put together from the refills list; the pharmacy menu starts each visit
 * to the list with a new one.
 */
public class RefillsOrderModel {
}
