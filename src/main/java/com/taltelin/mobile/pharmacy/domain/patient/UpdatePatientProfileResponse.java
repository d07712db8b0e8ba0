package com.taltelin.mobile.pharmacy.domain.patient;

/**
 * The patient profile as saved by the pharmacy service.
 */
public class UpdatePatientProfileResponse {

    private PatientProfile patientProfile;

    public PatientProfile getPatientProfile() {
        return patientProfile;
    }
}
