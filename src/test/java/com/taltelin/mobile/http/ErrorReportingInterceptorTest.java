/*
 * Checks the error-reporting interceptor on the app's HTTP client against the test backend. A 404
 * still comes back to the caller as a response, and a 404 under the catalog path is queued for
 * analytics under its service area. When nothing is listening on the target port, the call throws
 * an IOException.
 */
package com.taltelin.mobile.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.TaltelinApplication;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.CustomerFacingServiceErrorDataHolder;
import com.taltelin.mobile.context.TaltelinContext;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The error-reporting interceptor on the app's HTTP client: failed calls still reach the caller,
 * a failed call is queued for error analytics, and a network failure is rethrown after it is
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportingInterceptorTest extends BackendTestSupport {

    /**
     * The Retrofit call factory is the app's own OkHttp client, so every request here passes
     * through the app's interceptors.
     */
    private OkHttpClient client() {
        return (OkHttpClient) appRetrofit().callFactory();
    }

    @Test
    public void failedCallIsReturnedToTheCaller() throws IOException {
        // Even when the request carries the No-Error-Reporting header, the 404 arrives as a
        // response and not as an exception.
        Request request = new Request.Builder()
                .url(backend.baseUrl() + "no/such/endpoint")
                .header("No-Error-Reporting", "true")
                .build();
        try (Response response = client().newCall(request).execute()) {
            assertEquals(404, response.code());
        }
    }

    @Test
    public void aFailedCallIsQueuedForTheErrorAnalyticsOfItsServiceArea() throws IOException {
        // The service area is derived from this URL by ErrorEventUtils.getServiceArea, and the
        // test uses the same function to look up the queued event.
        String url = backend.baseUrl() + "mobilecatalog/api/v1/products/no-such-endpoint";
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(404, response.code());
        }
        TaltelinContext taltelinContext = ((TaltelinApplication) RuntimeEnvironment.getApplication()).getTaltelinContext();
        CustomerFacingServiceErrorDataHolder queued = taltelinContext.getComponent(AnalyticHolder.class)
                .getServiceErrorEventForFeature(ErrorEventUtils.getServiceArea(url));
        // The queued event keeps the response code as a string.
        assertEquals("404", queued.getResponseCode());
    }

    @Test
    public void networkFailureIsRethrown() throws IOException {
        int closedPort;
        // Binding to port 0 lets the system pick a free port, and closing the socket leaves
        // nothing listening on it, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + closedPort + "/").build();
        assertThrows(IOException.class, () -> client().newCall(request).execute());
    }
}
