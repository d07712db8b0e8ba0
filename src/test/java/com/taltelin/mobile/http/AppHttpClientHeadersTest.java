/*
 * Sends a real request through a copy of the app's own HTTP client to the test backend, and checks
 * the headers it carries. A network interceptor added to the copy records each request's headers
 * just before they go out, after the app's own interceptors have set them. Each call runs on its
 * own thread and the test waits for it to finish. One test compares two requests for the fixed and
 * per-request headers; the other turns a feature on in the feature cache and checks that an extra
 * header then appears.
 */
package com.taltelin.mobile.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.abacus.Environment;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.krogerabacus.AbacusModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The headers that the app's HTTP client puts on every request it sends to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHttpClientHeadersTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private final List<Headers> sent = new ArrayList<>();

    private Headers send() throws Exception {
        // newBuilder keeps the app client's configuration and interceptors. Network interceptors
        // run after the application interceptors, so the headers recorded here are the final ones.
        OkHttpClient client = ((OkHttpClient) appRetrofit().callFactory()).newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request().headers());
                    return chain.proceed(chain.request());
                }).build();
        Request request = new Request.Builder().url(backend.baseUrl() + "stores?zip=45202").build();
        // The call runs off the test thread, and get waits for it; any failure comes back wrapped
        // in an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> {
            client.newCall(request).execute().close();
            return null;
        }).get();
        // sent belongs to this test instance, so the last entry is the request this call just
        // made.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void everyRequestCarriesTheCommonHeaders() throws Exception {
        Headers first = send();
        Headers second = send();

        assertEquals("krogerco/26.3.1/Android", first.get("User-Agent"));
        // The tenant header is the banner key in lower case.
        assertEquals(taltelinContext.getBanner().getBannerKey().toLowerCase(), first.get("X-Taltelin-Tenant"));
        assertEquals("MOBILE", first.get("X-Taltelin-Channel"));
        assertEquals("en-US", first.get("Accept-Language"));
        assertNotNull(first.get("App-Session-Scope"));
        assertNull("no login scope while signed out", first.get("Login-Scope"));
        // Two requests in a row carry different correlation ids, so each request gets a fresh one.
        assertNotEquals(first.get("X-Correlation-Id"), second.get("X-Correlation-Id"));
    }

    @Test
    public void theAbTestHeaderGoesOutOnlyWhileItsFeatureIsOn() throws Exception {
        assertNull(send().get("X-AB-TEST"));

        // Turning abacusHttpHeader on in the feature cache is enough for the next request to carry
        // the header.
        BootstrapFeatureCache.getInstance().setCacheData(taltelinContext, new BootstrapFeaturesResponse(
                new ArrayList<>(Arrays.asList(new BootstrapFeatureWrapper("abacusHttpHeader", true, null)))));
        // The expected value comes from the same helper that the app builds, here for the test
        // environment.
        String expected = AbacusModule.Companion.provideAbacusHelper(app, taltelinContext.getBanner(),
                Environment.TEST).aLayerHeader();
        assertEquals(expected, send().get("X-AB-TEST"));
    }
}
