package com.taltelin.mobile.pharmacy.domain.patient;

/**
 * How a patient wants to hear that prescriptions are ready: by email, by text, or not at all.
 */
public class NotificationSettings {

    private String patientNumber;
    private boolean emailEnabled;
    private boolean textEnabled;

    public String getPatientNumber() {
        return patientNumber;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public boolean isTextEnabled() {
        return textEnabled;
    }
}
