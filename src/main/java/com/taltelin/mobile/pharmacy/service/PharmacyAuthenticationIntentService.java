/*
 * Signs the user in on the worker thread of the base service, which reads the receiver from the
 * intent, calls answer and sends the result code and bundle. buildSignInIntent puts the receiver,
 * email and password in the intent, and answer reads them back under the same keys. answer handles
 * the adapter's two declared failures itself. Any other IOException or RuntimeException goes to
 * the base class, which answers with failureCode.
 */
package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import javax.inject.Inject;

/**
 * Signs in to the pharmacy with the pharmacy account's email and password and answers through the
 * receiver: RESULT_SIGNED_IN (107) with the pharmacy session under SESSION_TOKEN, or
 * RESULT_SIGN_IN_FAILED (108) with the service's message (or the reason) under ERROR.
 */
public class PharmacyAuthenticationIntentService extends PharmacyResultsIntentService {

    public static final int RESULT_SIGNED_IN = 107;
    public static final int RESULT_SIGN_IN_FAILED = 108;
    public static final String SESSION_TOKEN = "SESSION_TOKEN";

    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_PASSWORD = "password";

    @Inject
    PharmacyAuthenticationWebServiceAdapter webServiceAdapter;

    public PharmacyAuthenticationIntentService() {
        super("PharmacyAuthenticationIntentService");
    }

    public static Intent buildSignInIntent(Context context, ResultReceiver receiver, String email, String password) {
        return buildIntent(context, PharmacyAuthenticationIntentService.class, receiver)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_PASSWORD, password);
    }

    @Override
    protected int answer(@NonNull Intent intent, @NonNull Bundle result) {
        AuthenticationResponse response;
        try {
            // Blocks until the adapter answers. A null email or password extra is passed on as it
            // is.
            response = webServiceAdapter.getSessionToken(intent.getStringExtra(EXTRA_EMAIL),
                    intent.getStringExtra(EXTRA_PASSWORD));
        } catch (WebServiceResponseException | ApplicationException e) {
            // A null message becomes "", so a failure always carries ERROR.
            result.putString(ERROR, e.getMessage() == null ? "" : e.getMessage());
            return RESULT_SIGN_IN_FAILED;
        }
        // Both checks must hold. For example, a linked answer with a null token still gives 108,
        // with the response's message.
        if (response.isLinked() && response.getSessionToken() != null) {
            result.putString(SESSION_TOKEN, response.getSessionToken());
            return RESULT_SIGNED_IN;
        }
        result.putString(ERROR, response.getMessage() == null ? "" : response.getMessage());
        return RESULT_SIGN_IN_FAILED;
    }

    @Override
    protected int failureCode(@NonNull Intent intent) {
        // The service handles only one kind of request, so the failure code never depends on the
        // intent.
        return RESULT_SIGN_IN_FAILED;
    }
}
