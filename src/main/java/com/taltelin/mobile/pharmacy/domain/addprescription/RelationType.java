package com.taltelin.mobile.pharmacy.domain.addprescription;

/**
 * Whom a prescription is added for: the signed-in user, or another adult (a guest's default).
 */
public enum RelationType {
    SELF,
    OTHERADULT
}
