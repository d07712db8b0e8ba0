package com.taltelin.mobile.pharmacy.domain.easyfill;

import java.util.List;

/**
 * A guest refill request: the prescription numbers to refill and whether they are wanted as soon
 * as possible.
 */
public class EasyFillRequest {
    private final List<String> rxNumbers;
    private final boolean pickupAsap;

    public EasyFillRequest(List<String> rxNumbers, boolean pickupAsap) {
        this.rxNumbers = rxNumbers;
        this.pickupAsap = pickupAsap;
    }

    public List<String> getRxNumbers() {
        return rxNumbers;
    }

    public boolean isPickupAsap() {
        return pickupAsap;
    }
}
