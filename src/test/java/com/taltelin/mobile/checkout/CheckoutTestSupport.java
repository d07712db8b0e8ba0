package com.taltelin.mobile.checkout;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.ErrorReportingInterceptor;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.ModalityMSLHeaderInterceptor;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * The app's Retrofit, pointed at the backend stand-in as the app's environment setting says.
 */
public abstract class CheckoutTestSupport extends BackendTestSupport {

    protected final Context app = RuntimeEnvironment.getApplication();
    protected final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    protected Retrofit retrofit() {
        NetworkModule network = new NetworkModule();
        return network.provideRetrofit(
                network.provideBaseUrl(new ApplicationEnvironmentComponent(app)),
                network.provideOkHttpClient(new ErrorReportingInterceptor(taltelinContext)),
                new ErrorHandlingCallAdapter.Factory(),
                new LiveDataCallAdapterFactory(),
                new ModalityMSLHeaderInterceptor(((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext()));
    }
}
