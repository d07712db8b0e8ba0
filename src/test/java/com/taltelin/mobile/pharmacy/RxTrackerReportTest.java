/*
 * Tests how refill status fetched through PharmacyRefillRepository becomes Rx tracker list items
 * through RxTrackerReport, against the test backend. Requests go through a Retrofit client whose
 * interceptor adds the session field as the X-Pharmacy-Session header when it is set. The
 * repository's suspending getRefillStatus is called from Java inside runBlocking, with the
 * continuation passed by hand, and the result is cast to its Success or Failure case. The report
 * is seeded with patient items, given the refill results, then flattened into store, patient,
 * medication and subtotal rows.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerBaseData;
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerItem;
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerMedItem;
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerPatientItem;
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerReport;
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerStore;
import com.taltelin.mobile.pharmacy.rxtracker.ws.PharmacyRefillRepository;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;
import com.taltelin.mobile.pharmacy.util.ProfileRelationship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class RxTrackerReportTest extends BackendTestSupport {

    /**
     * The interceptor reads this on each request. While it is null, no session header is sent.
     */
    private String session;

    private PharmacyApi api() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> session == null
                ? chain.proceed(chain.request())
                : chain.proceed(chain.request().newBuilder()
                        .header("X-Pharmacy-Session", session).build())).build();
        return new Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(PharmacyApi.class);
    }

    /**
     * runBlocking runs the lambda as a coroutine body and blocks until it completes. The lambda
     * calls the Kotlin suspend function directly, passing the continuation Kotlin would normally
     * supply. A null patientId picks the overload without a patient; any other value picks the one
     * for that patient.
     */
    private PharmacyRefillRepository.RefillStatusResponse refills(String patientId) throws Exception {
        PharmacyRefillRepository repository = new PharmacyRefillRepository(
                RuntimeEnvironment.getApplication(), api());
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                patientId == null ? repository.getRefillStatus(continuation)
                        : repository.getRefillStatus(patientId, continuation));
    }

    /**
     * Only id, first name, default flag and relationship vary between tests. The surname is fixed
     * and the med list starts empty and mutable.
     */
    private static RxTrackerPatientItem patient(String id, String first, boolean isDefault,
            ProfileRelationship relationship) {
        return new RxTrackerPatientItem(id, first, "Doe", isDefault, relationship, new ArrayList<>(), 0);
    }

    @Test
    public void refillsGroupByStoreWithTheDefaultPatientFirstAndReadyMedsOnTop() throws Exception {
        session = new PharmacyAuthenticationWebServiceAdapter(api())
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        PharmacyRefillRepository.RefillStatusResponse.Success result =
                (PharmacyRefillRepository.RefillStatusResponse.Success) refills(null);

        // The second patient is the default one, so the report lists its rows before the first
        // patient's even though it comes second in the input.
        RxTrackerReport report = new RxTrackerReport(Arrays.asList(
                patient("p-1", "JANE", false, ProfileRelationship.SELF),
                patient("p-2", "TIM", true, ProfileRelationship.CHILD)));
        report.addRefills(result.getRefillStatusResult());

        List<RxTrackerItem<RxTrackerBaseData>> items = report.toRxTrackerItems();
        // Six rows: one store header, then a patient row and one medication row for each of the
        // two patients, then the store subtotal, so 1 + 2 × 2 + 1 = 6.
        assertEquals(6, items.size());
        RxTrackerStore store = (RxTrackerStore) items.get(0).getData();
        assertEquals("Main Street Pharmacy", store.getName());
        assertEquals("Springfield, OR 97477", store.getAddress2());
        // First names given in upper case come back title-cased, as these checks on rows 1 and 3
        // show.
        assertEquals("Tim", ((RxTrackerPatientItem) items.get(1).getData()).getFirstName());
        assertEquals("Ibuprofen 200 mg", ((RxTrackerMedItem) items.get(2).getData()).getName());
        assertEquals("Jane", ((RxTrackerPatientItem) items.get(3).getData()).getFirstName());
        assertTrue(((RxTrackerMedItem) items.get(4).getData()).getReady());
        assertEquals(RxTrackerItem.STORE_SUBTOTAL, items.get(5).getType());
        // The medication count spans patients: one med row each for the two patients gives 2.
        assertEquals(2, report.getTotalMedCount());
    }

    @Test
    public void onePatientsRefillsOnlyAndNoSessionGivesTheGenericError() throws Exception {
        session = new PharmacyAuthenticationWebServiceAdapter(api())
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        PharmacyRefillRepository.RefillStatusResponse.Success one =
                (PharmacyRefillRepository.RefillStatusResponse.Success) refills("p-2");
        // Asking for one patient returns results for that patient only, here holding a single
        // refill.
        assertEquals(1, one.getRefillStatusResult().get(0).getRefills().size());

        // With the session cleared, the backend rejects the call. The repository returns a Failure
        // with its generic message and no exception attached, rather than throwing.
        session = null;
        PharmacyRefillRepository.RefillStatusResponse.Failure failure =
                (PharmacyRefillRepository.RefillStatusResponse.Failure) refills(null);
        assertEquals("We could not load your prescriptions. Please try again later.", failure.getErrorMessage());
        assertNull(failure.getE());
    }
}
