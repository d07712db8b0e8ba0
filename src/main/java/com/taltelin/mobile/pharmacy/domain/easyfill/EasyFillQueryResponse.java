package com.taltelin.mobile.pharmacy.domain.easyfill;

/**
 * The pharmacy service's answer to a guest refill query: the details of the prescriptions' pharmacy.
 */
public class EasyFillQueryResponse {
    private EasyFillDetails easyFillDetails;

    public EasyFillDetails getEasyFillDetails() {
        return easyFillDetails;
    }
}
