package com.taltelin.mobile.pharmacy.domain.addprescription;

import java.util.ArrayList;
import java.util.List;

/**
 * What the pharmacy service is sent for prescriptions added: the patient (a profile's number, or
 * a guest's names), the pharmacy and the pickup time, or for a mail order the card, and the
 * prescriptions.
 */
public class AddPrescriptionRequest {

    private final String patientNumber;
    private final String firstName;
    private final String lastName;
    private final String facilityId;
    private final String pickupTime;
    /** The card a mail order is paid with; null for a pickup. */
    private final String cardId;
    private final List<Prescription> prescriptions = new ArrayList<>();

    public AddPrescriptionRequest(AddPrescriptionModel model) {
        patientNumber = model.getPatientNumber();
        firstName = model.getFirstName();
        lastName = model.getLastName();
        facilityId = model.getFacilityId();
        pickupTime = model.requiresRefill() && !model.isMailOrder() ? model.getPickupTime() : null;
        cardId = model.isMailOrder() ? model.getCardId() : null;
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
