/*
 * Cancels a modify-order request in the background and reports the outcome to the caller through a
 * Messenger. A caller builds the Intent with buildIntentWith, which packs a suborder id and a
 * Messenger wrapping its handler. The service then reads both back in onHandleIntent on its worker
 * thread, makes a blocking cancel call, and sends a single Message. The Message carries a bundle
 * that holds an "ERROR" string on failure and is empty on success.
 */
package com.taltelin.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.taltelin.mobile.R;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.modifyorder.network.ModifyAPI;
import com.taltelin.mobile.util.app.ErrorResponse;

import dagger.android.DaggerIntentService;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Service which calls cancel modify order service.
 *
 */
public class CancelModifyOrderService extends DaggerIntentService {

    private static final String HANDLER = "handler";
    private static final String SUBORDER_ID = "subOrderId";

    @Inject
    ModifyAPI modifyAPI;

    public CancelModifyOrderService() {
        super("CancelModifyOrderService");
    }

    /**
     * The Messenger wraps the handler, so replies reach the caller's thread after the service runs
     * elsewhere.
     */
    public static Intent buildIntentWith(Context context, String subOrderId, ServiceHandler handler) {
        Intent intent = new Intent(context, CancelModifyOrderService.class);
        intent.putExtra(HANDLER, new Messenger(handler));
        intent.putExtra(SUBORDER_ID, subOrderId);
        return intent;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String subOrderId = intent.getStringExtra(SUBORDER_ID);
        cancelModifyOrder(subOrderId,
                (Messenger) intent.getParcelableExtra(HANDLER));
    }

    /**
     * One Message and one Bundle are filled here, and only the error path adds a key. Receivers
     * tell success from failure by whether "ERROR" is present.
     */
    private void cancelModifyOrder(String subOrderId, Messenger messenger) {
        Message message = new Message();

        Bundle bundle = new Bundle();

        try {
            // execute() blocks, which is acceptable only because onHandleIntent runs off the main
            // thread.
            Response<Void, ErrorResponse> responseWrapper = modifyAPI.cancel(subOrderId).execute();

            if (!responseWrapper.isSuccessful()) {
                ErrorResponse error = responseWrapper.error();

                if (error != null) {
                    // An error with HTTP status 503 gets the localized "service not available"
                    // text. Any other status, for example 400, forwards the server's detail
                    // message. A failure with no parsed error body falls back to the generic HTTP
                    // error text.
                    if (error.getHttpStatus() == 503) {
                        bundle.putString("ERROR", getString(R.string.service_not_available));
                    } else {
                        bundle.putString("ERROR", error.getDetailMessage());
                    }
                } else {
                    bundle.putString("ERROR", getString(R.string.http_response_error));
                }
            }

            // Reached on success too, and then the bundle is empty.
            message.setData(bundle);
            messenger.send(message);
        } catch (IOException e) {
            e.printStackTrace();
            bundle.putString("ERROR", getString(R.string.http_response_error));
            message.setData(bundle);
            try {
                messenger.send(message);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        } catch (RemoteException e2) {
            // Only a RemoteException from the first send lands here, and it goes to Crashlytics
            // instead of being printed.
            Crashlytics.logException(e2);
        }

    }
}
