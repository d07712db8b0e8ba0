package com.taltelin.mobile.checkout;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * The app's Retrofit, pointed at the backend stand-in as the app's environment setting says.
 */
public abstract class CheckoutTestSupport extends BackendTestSupport {

    protected final Context app = RuntimeEnvironment.getApplication();
    protected final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    protected Retrofit retrofit() {
        return BackendTestSupport.appRetrofit();
    }
}
