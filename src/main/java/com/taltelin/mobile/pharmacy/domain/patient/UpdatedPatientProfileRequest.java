/*
 * Carries the patient number, first and last name, phone number and email address of a profile
 * change, read back only through getters; no constructor or setters are declared.
 */
package com.taltelin.mobile.pharmacy.domain.patient;

/**
 * The changed fields of a patient profile to save.
 */
public class UpdatedPatientProfileRequest {

    private String patientNumber;
    private String firstName;
    private String lastName;
    /**
     * PatientProfile has no phone or email field, so these two values do not come back in the
     * saved profile that UpdatePatientProfileResponse holds.
     */
    private String phoneNumber;
    private String emailAddress;

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
