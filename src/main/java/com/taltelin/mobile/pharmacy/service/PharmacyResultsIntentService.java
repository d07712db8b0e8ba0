package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import dagger.android.DaggerIntentService;

/**
 * An intent service that asks the pharmacy service on behalf of a screen and answers through the
 * receiver the screen put in its intent: the result code and bundle of [answer], or, when the
 * call fails, [failureCode] with the reason under ERROR (empty when there is none).
 */
public abstract class PharmacyResultsIntentService extends DaggerIntentService {

    public static final String ERROR = "ERROR";

    private static final String EXTRA_RECEIVER = "receiver";

    protected PharmacyResultsIntentService(String name) {
        super(name);
    }

    /** An intent for the service, answering through the receiver. */
    protected static Intent buildIntent(Context context, Class<? extends PharmacyResultsIntentService> service,
                                        ResultReceiver receiver) {
        return new Intent(context, service).putExtra(EXTRA_RECEIVER, receiver);
    }

    /** Puts the answer to the intent in the result and returns its result code. */
    protected abstract int answer(@NonNull Intent intent, @NonNull Bundle result) throws IOException;

    /** The result code of a failed answer to the intent. */
    protected abstract int failureCode(@NonNull Intent intent);

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        Bundle result = new Bundle();
        int resultCode;
        try {
            resultCode = answer(intent, result);
        } catch (IOException | RuntimeException e) {
            result.putString(ERROR, e.getMessage() == null ? "" : e.getMessage());
            resultCode = failureCode(intent);
        }
        receiver.send(resultCode, result);
    }
}
