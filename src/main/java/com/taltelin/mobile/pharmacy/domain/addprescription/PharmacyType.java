package com.taltelin.mobile.pharmacy.domain.addprescription;

/**
 * How the pickup pharmacy was chosen: one of the patient's recent pharmacies, or a new one found
 * by a search.
 */
public enum PharmacyType {
    RECENT,
    NEW
}
