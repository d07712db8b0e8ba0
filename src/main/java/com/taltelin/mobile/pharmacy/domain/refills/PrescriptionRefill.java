package com.taltelin.mobile.pharmacy.domain.refills;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;

/**
 * One prescription's refill as the pharmacy reports it: the drug, for whom, where it is filled,
 * its status ("IN_PROCESS", "READY_FOR_PICKUP") and what the patient pays.
 */
public class PrescriptionRefill {
    private String prescriptionNumber;
    private String drugName;
    private String patientNumber;
    private String refillStatus;
    private double patientPay;
    private String promiseDateTime;
    private PharmacyDTO fillLocation;

    public String getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getRefillStatus() {
        return refillStatus;
    }

    public double getPatientPay() {
        return patientPay;
    }

    /** When the refill is promised to be ready; null when the pharmacy gave no time. */
    public String getPromiseDateTime() {
        return promiseDateTime;
    }

    public PharmacyDTO getFillLocation() {
        return fillLocation;
    }
}
