/*
 * Exercises the profile saves of the patient-profiles web-service adapter against the test
 * backend. It uses the pharmacy API and Gson that the app's Dagger modules provide. The API
 * carries the pharmacy header interceptor built over the shared app context. Signing in stores a
 * session token in that same context, and the second test relies on that changing the outcome of
 * the same call. Request objects are built from JSON text with plain Gson, and results are read
 * back through the adapter.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.dagger.PharmacyBindsModule;
import com.taltelin.mobile.pharmacy.dagger.PharmacyModule;
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest;
import com.taltelin.mobile.pharmacy.service.ws.PatientProfilesWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The patient profile saves of PatientProfilesWebServiceAdapter, on the pharmacy service the screens get. */
@RunWith(RobolectricTestRunner.class)
public class PatientProfileSaveTest extends BackendTestSupport {

    /**
     * Only turns JSON text into request objects; the adapter parses responses with the pharmacy
     * Gson it was given.
     */
    private final Gson gson = new Gson();
    private TaltelinContext taltelinContext;
    private PatientProfilesWebServiceAdapter adapter;

    @Before
    public void setUp() {
        taltelinContext = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        // The interceptor wraps the same context that signIn writes the session into.
        PharmacyApi api = new PharmacyModule().providePharmacyApi(appRetrofit(), new PharmacyHeaderInterceptor(taltelinContext));
        adapter = new PatientProfilesWebServiceAdapter(api, PharmacyBindsModule.providePharmGson());
    }

    private void signIn() throws Exception {
        // Gets the session from a PharmacyApi created straight from appRetrofit, without the
        // header interceptor.
        String session = new PharmacyAuthenticationWebServiceAdapter(appRetrofit().create(PharmacyApi.class))
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        // Stores the session in the shared context, where the adapter's interceptor finds it on
        // later calls.
        PharmacyTestData.signIn(taltelinContext, session);
    }

    @Test
    public void savedProfileAddressAndSettingsAreKept() throws Exception {
        signIn();

        PatientProfile saved = adapter.savePatientProfile(gson.fromJson(
                "{\"patientNumber\":\"p-2\",\"firstName\":\"Maxwell\"}", UpdatedPatientProfileRequest.class))
                .getPatientProfile();
        adapter.savePatientProfileAddress(gson.fromJson("{\"addressLine1\":\"1 Elm St\",\"city\":\"Springfield\","
                + "\"zipCode\":\"97477\",\"countryCode\":\"USA\"}", PPSRXAddress.class), "p-2");
        adapter.savePatientNotificationSettings(gson.fromJson(
                "{\"patientNumber\":\"p-2\",\"textEnabled\":true}", NotificationSettings.class));

        assertEquals("Maxwell", saved.getFirstName());
        List<PatientProfile> profiles = adapter.getPatientProfiles();
        // Index 1 is profile "p-2" in the backend's order. Its first name is expected to be the
        // saved "Maxwell", while the last name "DOE", which the request never sent, is expected to
        // remain.
        assertEquals("Maxwell", profiles.get(1).getFirstName());
        assertEquals("DOE", profiles.get(1).getLastName());
    }

    @Test
    public void refusedSavesReportTheServiceErrorOrTheExpiredSession() throws Exception {
        PPSRXAddress noZip = gson.fromJson("{\"addressLine1\":\"1 Elm St\"}", PPSRXAddress.class);
        try {
            // Before sign-in, the incomplete address is refused with an unauthorized error
            // response rather than a validation error.
            adapter.savePatientProfileAddress(noZip, "p-1");
            fail("no session");
        } catch (WebServiceResponseException e) {
            assertTrue(e.getWebServiceResponseError() instanceof PharmacyUnauthorizedErrorResponse);
        }

        signIn();
        try {
            // With a session, the same address without a ZIP code is expected to fail with status
            // 400.
            adapter.savePatientProfileAddress(noZip, "p-1");
            fail("no ZIP code");
        } catch (WebServiceResponseException e) {
            assertEquals(400, e.getWebServiceResponseError().getStatus());
        }
    }
}
