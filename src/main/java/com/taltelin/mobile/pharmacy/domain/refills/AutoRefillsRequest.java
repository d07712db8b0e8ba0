package com.taltelin.mobile.pharmacy.domain.refills;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient's auto-refill change: the prescriptions whose enrollment changes ("Y" or "N"); with
 * none, the patient's own enrollment in auto refills.
 */
public class AutoRefillsRequest {
    private final String patientNumber;
    private final List<Enrollment> prescriptions = new ArrayList<>();

    public AutoRefillsRequest(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public AutoRefillsRequest add(String prescriptionNumber, String enrolledForAutoRefill) {
        prescriptions.add(new Enrollment(prescriptionNumber, enrolledForAutoRefill));
        return this;
    }

    public List<Enrollment> getPrescriptions() {
        return prescriptions;
    }

    /** One prescription's enrollment. */
    public static class Enrollment {
        private final String prescriptionNumber;
        private final String enrolledForAutoRefill;

        Enrollment(String prescriptionNumber, String enrolledForAutoRefill) {
            this.prescriptionNumber = prescriptionNumber;
            this.enrolledForAutoRefill = enrolledForAutoRefill;
        }
    }
}
