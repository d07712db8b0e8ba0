package com.taltelin.mobile.pharmacy.domain.refills;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of refills as the refill status call returns them.
 */
public class RefillsFromListGroup {
    private List<PrescriptionRefill> refills = new ArrayList<>();

    public List<PrescriptionRefill> getRefills() {
        return refills;
    }
}
