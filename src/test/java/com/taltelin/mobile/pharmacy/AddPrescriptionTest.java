/*
 * Walks the add-prescription flow from the pharmacy menu through patient selection, pickup store
 * choice and pickup details to the order confirmation. Robolectric only records the intents the
 * screens start, so each step reads the next recorded intent and builds that activity from it. The
 * intent services a screen starts are run by hand, either in nextScreen or in an inline poll,
 * before the following screen appears. The guest test searches stores by zip and checks one
 * analytics payload, and the signed-in test picks a recently used store. The test backend's order
 * count confirms that each flow submitted exactly one order.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationActivity;
import com.taltelin.mobile.pharmacy.addprescription.PickUpInformationActivity;
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSelectFragment;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddPrescriptionTest extends BackendTestSupport {

    /**
     * Shared by the menu's intent builder and the service polls, which read started services from
     * the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** As the pharmacy menu's add-prescription row opens it. */
    private SelectPatientActivity openFromMenu() {
        // The menu is built from the intent its own builder makes, as the app would start it.
        PharmacyHomeActivity menu = Robolectric.buildActivity(PharmacyHomeActivity.class,
                PharmacyHomeActivity.buildPharmacyHomeActivity(app)).setup().get();
        menu.findViewById(R.id.pharmacy_menu_transfer_or_add_prescription_id).performClick();
        // The row click only records an intent, so the patient screen is built from that recorded
        // intent.
        return Robolectric.buildActivity(SelectPatientActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** Runs the services the screens started, as the system would, until the screen starts another. */
    @SuppressWarnings("unchecked")
    private static Intent nextScreen(android.app.Activity activity) throws InterruptedException {
        // A one-slot array lets the lambda hand back the intent it found, since a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        // Every poll first drains the started services, because a screen may only start the next
        // one after its service has run.
        waitUntil(() -> {
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                try {
                    // The service class is loaded by the name in the intent's component; if it
                    // cannot be found the test fails with an AssertionError.
                    Class<? extends IntentService> cls = (Class<? extends IntentService>) Class.forName(
                            service.getComponent().getClassName());
                    // handleIntent runs the service's work on the test thread, so whatever it
                    // posts back is in place before the screen is checked again.
                    Robolectric.buildIntentService(cls, service).create().handleIntent().destroy();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // The search's location permission request is no screen of the app: passed over.
            while ((started[0] = shadowOf(activity).getNextStartedActivity()) != null
                    && started[0].getComponent() == null) {
            }
            // A null here means nothing with a component has been started yet, so waitUntil polls
            // again.
            return started[0] != null;
        });
        return started[0];
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guestAddsAPrescriptionForPickupAtAPharmacyFoundBySearch() throws Exception {
        // No one is signed in here, so the patient's name is typed by hand along with the drug.
        SelectPatientActivity patient = openFromMenu();
        ((EditText) patient.findViewById(R.id.select_patient_first_name)).setText("Ann");
        ((EditText) patient.findViewById(R.id.select_patient_last_name)).setText("Lee");
        ((EditText) patient.findViewById(R.id.select_patient_drug_name)).setText("Amlodipine 5 mg");
        patient.findViewById(R.id.select_patient_continue_button).performClick();

        // PickUpInformationActivity serves the store selection, the search and the pickup details
        // alike; what each instance shows comes from the intent it was built from.
        PickUpInformationActivity select = Robolectric.buildActivity(PickUpInformationActivity.class,
                shadowOf(patient).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.pharmacy_add_transfer_search_button).performClick();
        PickUpInformationActivity search = Robolectric.buildActivity(PickUpInformationActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.pharmacy_add_transfer_search_location_text)).setText("45202");
        search.findViewById(R.id.pharmacy_add_transfer_search_pharmacies).performClick();
        RecyclerView stores = search.findViewById(R.id.add_prescription_store_locations_list_items);
        // At most one PickUpStoreIntentService is run per poll, and the list is measured and laid
        // out every time, because without a layout pass the RecyclerView creates no child rows to
        // count.
        waitUntil(() -> {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildIntentService(com.taltelin.mobile.pharmacy.service.is.PickUpStoreIntentService.class,
                        service).create().handleIntent().destroy();
            }
            stores.measure(0, 0);
            // A fixed 1000 by 2000 box gives the list room to bind rows, which getChildAt relies
            // on further down.
            stores.layout(0, 0, 1000, 2000);
            return stores.getChildCount() > 0;
        });
        // Near Riverton, OH 45202: the Maple Street pharmacy first, then Lakeside in Brookfield.
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals("MAPLE STREET PHARMACY",
                ((TextView) stores.getChildAt(0).findViewById(R.id.pickup_store_name)).getText().toString());
        // Capturing starts before the row click so the event that click sends is recorded; the
        // list is read after the click.
        List<AnalyticEvent> sent = captureAnalytics();
        stores.getChildAt(0).performClick();
        // The pickup location is reported with its order type and prescriptions, as the event classes hold them.
        Object pickupLocation = sent.stream().map(AnalyticEvent::toClickstreamMap)
                .filter(event -> "AddAScriptContinueScenario".equals(event.get("scenarioName")))
                .findFirst().get().get("pickupLocation");
        // The whole serialized value is compared, so a field that is added, dropped, renamed or
        // changed fails the test.
        assertEquals("{\"orderType\":\"retail\",\"products\":[{\"scenarioFulfillmentType\":\"pickup\",\"quantity\":1,"
                + "\"prescription\":\"new\",\"refillable\":true}],\"value\":\"pickup location\"}",
                new Gson().toJson(pickupLocation));

        // The row click starts a service before the details screen, so nextScreen runs it and
        // returns the next intent.
        PickUpInformationActivity information = Robolectric.buildActivity(PickUpInformationActivity.class,
                nextScreen(search)).setup().get();
        assertEquals("MAPLE STREET PHARMACY", text(information, R.id.pickup_info_store_name));
        RadioGroup times = information.findViewById(R.id.pickup_info_promise_times);
        // The details screen offers three pickup times to choose from.
        assertEquals(3, times.getChildCount());
        information.findViewById(R.id.pickup_info_submit_button).performClick();

        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class,
                nextScreen(information)).setup().get();
        assertEquals("Ann Lee", text(confirmation, R.id.pharmacy_add_prescription_submit_order_patient_name));
        assertEquals("MAPLE STREET PHARMACY", text(confirmation, R.id.add_prescription_prescription_store));
        assertEquals("RIVERTON, OH 45202", text(confirmation, R.id.add_prescription_store_city_state_zip));
        assertEquals("8:00 AM - 9:00 PM", text(confirmation, R.id.add_prescription_pharmacy_hours_mon_to_fri));
        // Only checked for being non-empty; its value is not pinned.
        assertFalse(text(confirmation, R.id.add_prescription_pharmacy_promise_time).isEmpty());
        // A count of one shows the submit reached the backend exactly once.
        assertEquals(1, backend.pharmacyOrdersAdded());

        confirmation.findViewById(R.id.pharmacy_add_prescription_back_to_prescriptions_button).performClick();
        // The back-to-prescriptions button returns to the pharmacy menu.
        assertEquals(PharmacyHomeActivity.class.getName(),
                shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInPatientChoosesAmongThePharmaciesThatFilledTheirRefills() throws Exception {
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        // A real session token is obtained from the test backend through the app's Retrofit, using
        // the test account's credentials.
        String session = new PharmacyAuthenticationWebServiceAdapter(appRetrofit().create(PharmacyApi.class))
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        PharmacyTestData.signIn(taltelinContext, session);
        SelectPatientActivity patient = openFromMenu();
        RadioGroup profiles = patient.findViewById(R.id.select_patient_profiles);
        // The signed-in patient gets two profiles to choose from, so only the drug is typed here.
        assertEquals(2, profiles.getChildCount());
        ((EditText) patient.findViewById(R.id.select_patient_drug_name)).setText("Amlodipine 5 mg");
        patient.findViewById(R.id.select_patient_continue_button).performClick();

        // On the signed-in path the next screen comes after a service call, so nextScreen is used
        // instead of reading the intent directly.
        PickUpInformationActivity select = Robolectric.buildActivity(PickUpInformationActivity.class,
                nextScreen(patient)).setup().get();
        // The store selection fragment is found by the tag "Primary".
        PickUpLocationSelectFragment fragment = (PickUpLocationSelectFragment)
                select.getSupportFragmentManager().findFragmentByTag("Primary");
        // Jane's refills were filled at the Main Street pharmacy only.
        assertEquals(1, fragment.recentStoresItems.size());
        assertEquals("f-45", fragment.recentStoresItems.get(0).facilityId);
        // Instead of clicking a row, the test sets the chosen facility on the fragment and asks
        // for its store info, which starts the service that leads to the details screen.
        fragment.facilityId = fragment.recentStoresItems.get(0).facilityId;
        fragment.getStoreInfo();

        PickUpInformationActivity information = Robolectric.buildActivity(PickUpInformationActivity.class,
                nextScreen(select)).setup().get();
        assertEquals("MAIN STREET PHARMACY", text(information, R.id.pickup_info_store_name));
        information.findViewById(R.id.pickup_info_submit_button).performClick();
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class,
                nextScreen(information)).setup().get();
        assertEquals("Jane Doe", text(confirmation, R.id.pharmacy_add_prescription_submit_order_patient_name));
        // Each test starts from a count of zero here as well, so one order means this flow
        // submitted once.
        assertTrue(backend.pharmacyOrdersAdded() == 1);
    }
}
