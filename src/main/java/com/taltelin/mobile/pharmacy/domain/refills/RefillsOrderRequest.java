package com.taltelin.mobile.pharmacy.domain.refills;

import java.util.List;

/**
 * A refill order from the refills list: the patient, the prescriptions to refill and the payment
 * card that pays for them.
 */
public class RefillsOrderRequest {
    private final String patientNumber;
    private final List<String> prescriptionNumbers;
    private final String cardId;

    public RefillsOrderRequest(String patientNumber, List<String> prescriptionNumbers, String cardId) {
        this.patientNumber = patientNumber;
        this.prescriptionNumbers = prescriptionNumbers;
        this.cardId = cardId;
    }
}
