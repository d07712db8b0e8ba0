package com.taltelin.mobile.pharmacy.domain.addprescription;

import java.util.ArrayList;
import java.util.List;

/**
 * What the pharmacy service is sent for prescriptions added for pickup: the patient (a profile's
 * number, or a guest's names), the pharmacy, the pickup time and the prescriptions.
 */
public class AddPrescriptionRequest {

    private final String patientNumber;
    private final String firstName;
    private final String lastName;
    private final String facilityId;
    private final String pickupTime;
    private final List<Prescription> prescriptions = new ArrayList<>();

    public AddPrescriptionRequest(AddPrescriptionModel model) {
        patientNumber = model.getPatientNumber();
        firstName = model.getFirstName();
        lastName = model.getLastName();
        facilityId = model.getFacilityId();
        pickupTime = model.requiresRefill() ? model.getPickupTime() : null;
        for (AddPrescriptionDetail detail : model.getPrescriptions()) {
            prescriptions.add(new Prescription(detail));
        }
    }

    /** One prescription as sent. */
    static class Prescription {
        private final String drugName;
        private final String transferPharmacyName;
        private final boolean fillNow;

        Prescription(AddPrescriptionDetail detail) {
            drugName = detail.getDrugName();
            transferPharmacyName = detail.isTransfer() ? detail.getTransferPharmacyName() : null;
            fillNow = detail.requiresRefill();
        }
    }
}
