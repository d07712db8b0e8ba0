package com.taltelin.mobile.pharmacy.domain.patient;

/**
 * One patient the pharmacy account may act for: the account holder (primary) or a family member.
 */
public class PatientProfile {
    private String patientNumber;
    private String firstName;
    private String lastName;
    private boolean primary;
    /** How the patient relates to the account holder, e.g. "SELF", "SPOUSE", "CHILD". */
    private String relationship;

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getRelationship() {
        return relationship;
    }
}
