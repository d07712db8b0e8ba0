package com.taltelin.mobile.loyalty.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.rewards.service.RewardsApi;
import com.taltelin.mobile.service.ApplicationServiceHandler;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import okhttp3.ResponseBody;

/**
 * Fetches a rewards web page (a loyalty card's transactions) in the background, as the signed-in
 * customer, and replies to the caller's handler: the page's HTML under
 * {@link #KEY_WEBVIEW_DATA} and the address it came from under {@link #KEY_WEBVIEW_URL}, or the
 * reason it could not be had ({@link ApplicationServiceHandler#ERROR_NO_SHOPPER_CARD} when the
 * customer has no loyalty card linked, else {@link ServiceHandler#ERROR}). An address relative to
 * the app's environment is fetched from it.
 */
@SuppressWarnings("deprecation")
public class LoyaltyRewardsWebviewService extends IntentService {

    public static final String KEY_WEBVIEW_DATA = "loyaltyWebviewData";
    public static final String KEY_WEBVIEW_URL = "loyaltyWebviewUrl";

    private static final String NAME = "LoyaltyRewardsWebviewService";
    private static final String EXTRA_MESSENGER = "messenger";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PAGE_LOAD = "pageLoad";
    private static final int NO_SHOPPER_CARD = 410;

    @Inject
    RewardsApi rewardsApi;

    public LoyaltyRewardsWebviewService() {
        super(NAME);
    }

    /**
     * @param handler    gets the reply on the main thread
     * @param url        the page: an address, or a path on the app's environment
     * @param isPageLoad whether the web view loads the page itself rather than the customer
     *                   following a link; the page is fetched alike either way
     */
    public static Intent buildLoyaltyRewardsWebviewServiceIntent(Context context, Handler handler,
                                                                 String url, boolean isPageLoad) {
        return new Intent(context, LoyaltyRewardsWebviewService.class)
                .putExtra(EXTRA_MESSENGER, new Messenger(handler))
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_PAGE_LOAD, isPageLoad);
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Messenger messenger = intent == null ? null : intent.getParcelableExtra(EXTRA_MESSENGER);
        if (messenger == null) {
            return;
        }
        Message message = Message.obtain();
        message.setData(fetch(intent.getStringExtra(EXTRA_URL)));
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            // The screen that asked is gone.
            Log.w(NAME, "Reply not delivered: " + e);
        }
    }

    private Bundle fetch(String url) {
        Bundle data = new Bundle();
        try {
            Response<ResponseBody, ErrorResponse> response = rewardsApi.getRewardsHtml(url).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                data.putString(KEY_WEBVIEW_DATA, body.string());
                data.putString(KEY_WEBVIEW_URL, response.requestUrl().toString());
            } else if (response.code() == NO_SHOPPER_CARD) {
                // 410 Gone: no shopper card on the account
                data.putString(ApplicationServiceHandler.ERROR_NO_SHOPPER_CARD, getString(R.string.loyalty_webview_no_card));
            } else {
                data.putString(ServiceHandler.ERROR, getString(R.string.http_response_error));
            }
        } catch (IOException e) {
            data.putString(ServiceHandler.ERROR, getString(R.string.profile_network_error));
        }
        return data;
    }
}
