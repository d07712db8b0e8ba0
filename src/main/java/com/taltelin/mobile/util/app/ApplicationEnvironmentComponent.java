package com.taltelin.mobile.util.app;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * Tells which backend environment the app talks to. This build talks to Production; the base URL
 * saved in the "environment" preferences under "base_url", when there is one, takes the place of
 * Production's own (that is how a local server is put in front of the app).
 */
public class ApplicationEnvironmentComponent {
    public static final String PREFERENCES_NAME = "environment";
    public static final String BASE_URL_KEY = "base_url";
    private static final String PRODUCTION = "Production";
    private static final String PRODUCTION_BASE_URL = "https://mobile.example.com/";

    private final SharedPreferences preferences;

    @Inject
    public ApplicationEnvironmentComponent(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Read on every call, so a base URL saved later is used by what is built after.
     *
     * @return the current environment
     */
    public ApplicationEnvironment getCurrentApplicationEnvironment() {
        return new ApplicationEnvironment(PRODUCTION, preferences.getString(BASE_URL_KEY, PRODUCTION_BASE_URL));
    }

    public boolean isProduction() {
        return PRODUCTION.equals(getCurrentApplicationEnvironment().getName());
    }
}
