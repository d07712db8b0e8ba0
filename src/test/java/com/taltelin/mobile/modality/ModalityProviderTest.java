/*
 * Exercises the modality layer against the test backend. Options are fetched by zip code through
 * the manager's suspend functions, one of them is made active, and the headers that outgoing
 * requests then carry are recorded. The helpers reach the Kotlin coroutines through runBlocking
 * and do header reads on a single worker thread. Each request made through the recording clients
 * appends its final headers to sentHeaders in order, so index 0 is always the test's first
 * request. Modalities are deleted before and after each test, so every test starts with no active
 * modality.
 */
package com.taltelin.mobile.modality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.ModalityMSLHeaderInterceptor;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.modality.api.ModalityApi;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;
import com.taltelin.mobile.modality.room.ModalityRoomConverters;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

/**
 * The active-modality API and its request headers, through the components the app loads at start
 * and the backend stand-in's modality endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class ModalityProviderTest extends BackendTestSupport {

    /**
     * The test application is also the context provider, so components come from the same context
     * the app's code uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private final UserModalityManager manager = taltelinContext.getComponent(UserModalityManager.class);
    /**
     * Filled by the network interceptors of the clients built below, in request order, and new for
     * each test instance.
     */
    private final List<Headers> sentHeaders = new ArrayList<>();

    @Before
    @After
    public void clearModalities() throws Exception {
        manager.deleteAllModalities();
    }

    @Test
    public void pickingAStoreFoundByZipMakesItTheActiveModality() throws Exception {
        List<Modality> options = pickupOptions("45211");
        assertEquals("02100412", options.get(0).getDivStore());

        // setActive returns true here because the backend accepted the choice; the failure test
        // further down gets false.
        assertTrue(setActive(options.get(0)));

        Modality active = manager.getActiveModality();
        assertEquals(ModalityType.PICKUP, active.getModalityType());
        assertEquals("Oak Hill Market", active.getCustomerDisplayString());
    }

    @Test
    public void gsonRetrofitRequestsCarryTheActiveModalityHeaders() throws Exception {
        setActive(pickupOptions("45202").get(0));

        // The Retrofit call runs synchronously with execute(), off the main thread, as the app's
        // service calls do.
        onWorkerThread(() -> modalityApi().getModalityPreferences().execute());

        // Only one request was made, so the first recorded headers are the ones the MSL
        // interceptor added.
        Headers headers = sentHeaders.get(0);
        assertEquals("PICKUP", headers.get("X-MODALITY-TYPE"));
        assertEquals("02100345", headers.get("X-MODALITY-FACILITY-ID"));
    }

    @Test
    public void withNoActiveModalityOnlyTheDefaultTypeIsSent() {
        // With a null argument the headers follow the active modality, as the delivery test shows.
        // With none set, only the type is sent, and it is PICKUP.
        Map<String, String> headers =
                taltelinContext.getComponent(ModalityServicesComponent.class).getMslHeader(null);

        assertEquals(Map.of("X-MODALITY-TYPE", "PICKUP"), headers);
    }

    @Test
    public void requestMarkersOverrideOrSuppressTheActiveModalityHeaders() throws Exception {
        Modality pickup = pickupOptions("45202").get(0);
        setActive(pickup);
        // The in-store option is made active after the pickup one, so a pickup facility id in the
        // first request can only come from the override marker.
        Modality inStore = options("80202", ModalityType.IN_STORE).get(0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(inStore, true, cont));

        // The MSL interceptor is an application interceptor and the recorder is a network
        // interceptor. OkHttp therefore runs the recorder after the MSL interceptor, and it
        // records the headers as rewritten.
        ModalityMSLHeaderInterceptor interceptor = new ModalityMSLHeaderInterceptor(taltelinContext);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor)
                .addNetworkInterceptor(chain -> {
                    sentHeaders.add(chain.request().headers());
                    return chain.proceed(chain.request());
                }).build();
        // The first response is closed inside the worker; the second is returned and closed on the
        // calling thread.
        onWorkerThread(() -> {
            client.newCall(new okhttp3.Request.Builder().url(backend.baseUrl() + "stores?zip=45202")
                    .header("Override-Modality-Id", pickup.getId()).build()).execute().close();
            return client.newCall(new okhttp3.Request.Builder().url(backend.baseUrl() + "stores?zip=45202")
                    .header("Ignore-Active-Modality", "true").build()).execute();
        }).close();

        // The overriding modality's facility id and type are sent, and the marker header itself is
        // removed before the request goes out.
        assertEquals("02100345", sentHeaders.get(0).get("X-MODALITY-FACILITY-ID"));
        assertEquals("PICKUP", sentHeaders.get(0).get("X-MODALITY-TYPE"));
        assertNull(sentHeaders.get(0).get("Override-Modality-Id"));
        // The ignore marker drops every X-MODALITY header and is removed as well.
        assertTrue(sentHeaders.get(1).names().stream()
                .noneMatch(name -> name.startsWith("X-MODALITY") || name.equals("Ignore-Active-Modality")));
    }

    @Test
    public void deliveryIsOfferedNearAStoreAndShipEverywhere() throws Exception {
        // Zip 45203 gets one delivery option and 99501 gets none, while ship is offered once for
        // either zip.
        assertEquals(1, options("45203", ModalityType.DELIVERY).size());
        assertEquals(1, options("45203", ModalityType.SHIP).size());
        assertTrue(options("99501", ModalityType.DELIVERY).isEmpty());
        assertEquals(1, options("99501", ModalityType.SHIP).size());
    }

    @Test
    public void anActiveDeliveryModalitySendsItsZip() throws Exception {
        Modality delivery = options("45203", ModalityType.DELIVERY).get(0);
        setActive(delivery);

        // For a delivery modality, the chosen option's zip is sent in X-MODALITY-ZIP.
        Map<String, String> headers = onWorkerThread(() ->
                taltelinContext.getComponent(ModalityServicesComponent.class).getMslHeader(null));

        assertEquals("DELIVERY", headers.get("X-MODALITY-TYPE"));
        assertEquals("45203", headers.get("X-MODALITY-ZIP"));
    }

    @Test
    public void whenTheServiceFailsTheChoiceIsStillMadeOnTheDevice() throws Exception {
        Modality pickup = pickupOptions("45202").get(0);
        // The options are fetched while the backend still runs, so stopping it makes only the
        // set-active call fail.
        backend.stop();

        // false reports the service failure, yet the header read afterwards still shows the pickup
        // facility, so the choice was kept on the device.
        assertFalse(setActive(pickup));
        assertEquals("02100345", onWorkerThread(() -> taltelinContext
                .getComponent(ModalityServicesComponent.class).getMslHeader(null))
                .get("X-MODALITY-FACILITY-ID"));
    }

    @Test
    public void anInvalidZipIsAFailure() throws Exception {
        // The backend rejects four digits with HTTP 400, which the manager returns as a Failure
        // with that code rather than as an empty list.
        ModalityResult result = optionsResult("4520", ModalityType.PICKUP);

        assertEquals(Integer.valueOf(400), ((ModalityResult.Failure) result).getCode());
    }

    @Test
    public void anEmptyListOfAddressLinesIsStoredAndReadBackEmpty() {
        // An empty list written by the converter and read back gives an empty list, not a list
        // holding one empty string.
        assertEquals(List.of(), ModalityRoomConverters.stringToStringArray(
                ModalityRoomConverters.stringArrayToString(List.of())));
    }

    private List<Modality> pickupOptions(String zip) throws Exception {
        return options(zip, ModalityType.PICKUP);
    }

    /**
     * Any result that is not a Modalities list, a Failure included, becomes an empty list, so a
     * test that needs the failure code calls optionsResult instead.
     */
    private List<Modality> options(String zip, ModalityType type) throws Exception {
        ModalityResult result = optionsResult(zip, type);
        return result instanceof ModalityResult.Modalities
                ? ((ModalityResult.Modalities) result).getModalities() : List.of();
    }

    private ModalityResult optionsResult(String zip, ModalityType type) throws Exception {
        // runBlocking drives the suspend function from Java: the lambda receives the continuation
        // and passes it on, and the untyped return value is cast back.
        return (ModalityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode(zip, type, cont));
    }

    private boolean setActive(Modality modality) throws Exception {
        // The flag is false here; the override test passes true when it makes the in-store option
        // active.
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(modality, false, cont));
    }

    /** MSL headers are read on worker threads, as the app's service calls make them. */
    private static <T> T onWorkerThread(Callable<T> work) throws Exception {
        // A fresh single-thread executor for each call. get() blocks until the work ends and
        // rethrows its exception wrapped in an ExecutionException, and shutdown in finally lets
        // the thread end in either case.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    private ModalityApi modalityApi() {
        // Builds the API the way the app's network module does, with the base URL from the app
        // environment and the MSL interceptor, but over a client that records each request's
        // headers.
        NetworkModule network = new NetworkModule();
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
            sentHeaders.add(chain.request().headers());
            return chain.proceed(chain.request());
        }).build();
        return network.provideRetrofit(
                network.provideBaseUrl(new ApplicationEnvironmentComponent(app)),
                client,
                new ErrorHandlingCallAdapter.Factory(),
                new LiveDataCallAdapterFactory(),
                new ModalityMSLHeaderInterceptor(taltelinContext)).create(ModalityApi.class);
    }
}
