package com.taltelin.mobile.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modality.domain.UserModalityComponent;

/**
 * Carries out app-wide actions off the main thread. Sign-out ends the signed-out customer's web
 * sessions: the cookies and web storage that the app's web pages (rewards, transactions) kept, and
 * forgets their ways of shopping.
 */
public class ApplicationActionService extends IntentService {
    static final String ACTION_SIGNOUT = "com.taltelin.mobile.service.action.SIGNOUT";

    public ApplicationActionService() {
        super("ApplicationActionService");
    }

    /**
     * The intent that starts the sign-out action.
     */
    public static Intent buildSignoutIntent(Context context) {
        return new Intent(context, ApplicationActionService.class).setAction(ACTION_SIGNOUT);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null && ACTION_SIGNOUT.equals(intent.getAction())) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
            WebStorage.getInstance().deleteAllData();
            try {
                ((TaltelinContextProvider) getApplication()).getTaltelinContext()
                        .getComponent(UserModalityComponent.class).deleteAllModalities();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
