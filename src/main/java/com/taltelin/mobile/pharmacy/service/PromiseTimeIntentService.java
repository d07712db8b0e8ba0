package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import java.io.IOException;

import javax.inject.Inject;

import dagger.android.DaggerIntentService;
import retrofit2.Response;

/**
 * Asks the pharmacy service for a store pharmacy's promise times and answers through the
 * receiver: RESULT_PROMISE_TIMES (103) with the times under PROMISE_TIMES, or
 * RESULT_PROMISE_TIMES_FAILED (104) with the reason under ERROR (empty when there is none).
 */
public class PromiseTimeIntentService extends DaggerIntentService {

    public static final int RESULT_PROMISE_TIMES = 103;
    public static final int RESULT_PROMISE_TIMES_FAILED = 104;
    public static final String PROMISE_TIMES = "PROMISE_TIMES";
    public static final String ERROR = "ERROR";

    private static final String EXTRA_RECEIVER = "receiver";
    private static final String EXTRA_FACILITY_ID = "facilityId";

    @Inject
    PharmacyApi pharmacyApi;

    public PromiseTimeIntentService() {
        super("PromiseTimeIntentService");
    }

    public static Intent buildMobilePharmacyPromiseIntent(Context context, ResultReceiver receiver,
                                                          String facilityId) {
        Intent intent = new Intent(context, PromiseTimeIntentService.class);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_FACILITY_ID, facilityId);
        return intent;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        Bundle result = new Bundle();
        String error = "";
        try {
            Response<StorePromiseTime> response =
                    pharmacyApi.getPromiseTimes(intent.getStringExtra(EXTRA_FACILITY_ID)).execute();
            StorePromiseTime promiseTimes = response.body();
            if (response.isSuccessful() && promiseTimes != null && !promiseTimes.getPromiseTimes().isEmpty()) {
                result.putParcelable(PROMISE_TIMES, promiseTimes);
                receiver.send(RESULT_PROMISE_TIMES, result);
                return;
            }
        } catch (IOException | RuntimeException e) {
            error = e.getMessage() == null ? "" : e.getMessage();
        }
        result.putString(ERROR, error);
        receiver.send(RESULT_PROMISE_TIMES_FAILED, result);
    }
}
