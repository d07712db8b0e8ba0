/*
 * Looks up one store pharmacy's promise times on the base service's worker thread.
 * buildMobilePharmacyPromiseIntent puts the facility id next to the receiver. answer reads the id
 * back, makes a blocking call and chooses a result code. When execute throws an IOException, the
 * base class stores its message under ERROR and answers with failureCode, which is 104 here as
 * well.
 */
package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Asks the pharmacy service for a store pharmacy's promise times and answers through the
 * receiver: RESULT_PROMISE_TIMES (103) with the times under PROMISE_TIMES, or
 * RESULT_PROMISE_TIMES_FAILED (104) with the reason under ERROR (empty when there is none).
 */
public class PromiseTimeIntentService extends PharmacyResultsIntentService {

    public static final int RESULT_PROMISE_TIMES = 103;
    public static final int RESULT_PROMISE_TIMES_FAILED = 104;
    public static final String PROMISE_TIMES = "PROMISE_TIMES";

    private static final String EXTRA_FACILITY_ID = "facilityId";

    @Inject
    PharmacyApi pharmacyApi;

    public PromiseTimeIntentService() {
        super("PromiseTimeIntentService");
    }

    public static Intent buildMobilePharmacyPromiseIntent(Context context, ResultReceiver receiver,
                                                          String facilityId) {
        return buildIntent(context, PromiseTimeIntentService.class, receiver)
                .putExtra(EXTRA_FACILITY_ID, facilityId);
    }

    @Override
    protected int answer(@NonNull Intent intent, @NonNull Bundle result) throws IOException {
        Response<StorePromiseTime> response =
                pharmacyApi.getPromiseTimes(intent.getStringExtra(EXTRA_FACILITY_ID)).execute();
        StorePromiseTime promiseTimes = response.body();
        // Three things are needed: an HTTP success, a body that isn't null and at least one time.
        // A 200 with an empty list still gives 104.
        if (response.isSuccessful() && promiseTimes != null && !promiseTimes.getPromiseTimes().isEmpty()) {
            result.putParcelable(PROMISE_TIMES, promiseTimes);
            return RESULT_PROMISE_TIMES;
        }
        // The service gives no reason here. The empty string still fills ERROR, as the base class
        // does for a failure with no message.
        result.putString(ERROR, "");
        return RESULT_PROMISE_TIMES_FAILED;
    }

    @Override
    protected int failureCode(@NonNull Intent intent) {
        return RESULT_PROMISE_TIMES_FAILED;
    }
}
