package com.taltelin.mobile.pharmacy.common;

import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;

/**
 * The error of a pharmacy call refused with 401: the pharmacy session has expired and the user
 * has to sign in again.
 */
public class PharmacyUnauthorizedErrorResponse extends WebServiceResponseErrorImpl {

    public PharmacyUnauthorizedErrorResponse() {
        super(401, "Your session has expired. Please sign in to continue.");
    }
}
