package com.taltelin.mobile.pharmacy.domain.refills;

import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillDetails;
import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * The pharmacy's answer to a refill order: its message, when the refills will be ready, and the
 * pharmacy that fills them.
 */
public class RefillsOrderResponse {
    private String message;
    private String promiseTime;
    private EasyFillDetails.Pharmacy pharmacy;

    public String getMessage() {
        return message;
    }

    public String getPromiseTime() {
        return promiseTime;
    }

    /** The confirmation of [rxCount] refills picked up at the pharmacy that fills them. */
    public Confirmation toConfirmation(int rxCount) {
        return new Confirmation(pharmacy.getPharmacyLegalName(), pharmacy.getAddress(),
                pharmacy.getPhoneNumber().getFormattedPhoneNumber(),
                TaltelinStore.convertPharmacyHoursToTaltelinStoreHours(
                        pharmacy.getPharmacySchedule().getPharmacyOperationHours()),
                rxCount, true);
    }
}
