/*
 * Signs the test account in before each test, then opens the auto refills screen from the
 * signed-in pharmacy menu. The first test enrols through the enrolment screen, resumes the auto
 * refills screen, turns on one prescription's switch and waits for the save to finish. The second
 * enrols through the API, marks the locally held default profile as enrolled, and checks the
 * suspended and in-progress rows. Rows are read as laid-out child views of the ListView, so every
 * read follows a measure and layout pass.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.dagger.PharmacyModule;
import com.taltelin.mobile.pharmacy.domain.refills.AutoRefillsRequest;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.patientprofile.PatientAutoRefillEnrollActivity;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsActivity;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AutoRefillsTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private TaltelinContext taltelinContext;

    @Before
    public void signInJane() throws Exception {
        taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        // The session token comes from the test backend through the app's own Retrofit and API
        // interface.
        String session = new PharmacyAuthenticationWebServiceAdapter(appRetrofit().create(PharmacyApi.class))
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        PharmacyTestData.signIn(taltelinContext, session);
    }

    /** As the signed-in pharmacy menu's auto refills row opens it. */
    private ActivityController<AutoRefillsActivity> openFromMenu() {
        PharmacyHomeActivity menu = Robolectric.buildActivity(PharmacyHomeActivity.class,
                PharmacyHomeActivity.buildPharmacyHomeActivity(app)).setup().get();
        menu.findViewById(R.id.pharmacy_menu_auto_refills_id).performClick();
        // The controller is returned instead of the activity so a test can pause and resume the
        // same screen later.
        return Robolectric.buildActivity(AutoRefillsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /** The list once loaded, laid out so that each prescription has its row. */
    private static ListView loadedList(AutoRefillsActivity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.pharmacy_auto_refills_list);
        // The adapter is filled after the refills load, so this waits for at least one row before
        // laying out.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // An exact 480 by 4000 measure and layout gives the ListView room to create a child view
        // for each row; as the list is not scrolled, child index and adapter position match.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static CompoundButton switchOf(ListView list, int row) {
        // The row is a child view index, valid only after loadedList has laid the list out.
        return list.getChildAt(row).findViewById(R.id.pharmacy_enable_auto_refill_switch);
    }

    @Test
    public void patientEnrollsThenTurnsAutoRefillOnForAPrescriptionAndSaves() throws Exception {
        ActivityController<AutoRefillsActivity> screen = openFromMenu();
        AutoRefillsActivity autoRefills = screen.get();
        // Before enrolment the screen shows its enrol section.
        assertEquals(View.VISIBLE, autoRefills.findViewById(R.id.pharmacy_auto_refills_enroll_section).getVisibility());

        autoRefills.findViewById(R.id.pharmacy_auto_refills_enroll_button).performClick();
        Intent enrollIntent = shadowOf(autoRefills).getNextStartedActivity();
        assertEquals(PatientAutoRefillEnrollActivity.class.getName(), enrollIntent.getComponent().getClassName());
        PatientAutoRefillEnrollActivity enroll = Robolectric.buildActivity(PatientAutoRefillEnrollActivity.class,
                enrollIntent).setup().get();
        enroll.findViewById(R.id.pharmacy_auto_refills_enroll_confirm_button).performClick();
        // The enrol screen finishes itself once confirmed; the test waits for that before going
        // back.
        waitUntil(enroll::isFinishing);

        // Pausing and resuming the same controller runs the screen's resume step again, which this
        // test relies on to show the list after enrolling.
        screen.pause().resume();
        ListView list = loadedList(autoRefills);
        assertEquals(3, list.getAdapter().getCount());
        // All three prescriptions start with auto refill off; the first row's switch shows that.
        assertFalse(switchOf(list, 0).isChecked());
        View save = autoRefills.findViewById(R.id.pharmacy_auto_refills_save_button);
        // Save stays disabled until a switch changes a row.
        assertFalse(save.isEnabled());

        switchOf(list, 0).setChecked(true);
        assertTrue(save.isEnabled());
        save.performClick();
        TextView message = autoRefills.findViewById(R.id.pharmacy_auto_refills_message);
        // The save is taken as done only when the message shows, save is disabled again, and the
        // first row is no longer dirty with its stored value now "Y".
        waitUntil(() -> message.getText().length() > 0 && !save.isEnabled()
                && !((PrescriptionRefill) list.getAdapter().getItem(0)).isDirty()
                && "Y".equals(((PrescriptionRefill) list.getAdapter().getItem(0)).getEnrolledForAutoRefill()));
        assertEquals("Your auto refills were saved.", message.getText().toString());
    }

    @Test
    public void suspendedPrescriptionHasNoSwitchAndTurningOffOneBeingFilledWarns() throws Exception {
        // Jane enrolled earlier.
        new PharmacyModule().providePharmacyApi(appRetrofit(), new PharmacyHeaderInterceptor(taltelinContext))
                .enrollInAutoRefills(new AutoRefillsRequest("p-1")).execute();
        // Along with the backend call, the local default profile is marked enrolled, so both agree
        // before the screen opens.
        PharmacyUserUtil.getPharmacyUserRepo(taltelinContext).getDefaultProfile().setEnrolledForAutoRefill(true);
        AutoRefillsActivity autoRefills = openFromMenu().get();
        ListView list = loadedList(autoRefills);

        // Row 2 is suspended: its state is only read out, not switched.
        assertEquals(View.GONE, switchOf(list, 2).getVisibility());

        // Row 1 is being filled: switching it off warns that only the next refills stop.
        switchOf(list, 1).setChecked(false);
        // The adapter item behind row 1 holds both the stored value and the pending new one.
        PrescriptionRefill inProgress = (PrescriptionRefill) list.getAdapter().getItem(1);
        // The switch sets the pending value to "N"; the stored value is left for the save to
        // change.
        assertEquals("N", inProgress.getNewEnrolledForAutoRefill());
        assertEquals(1, inProgress.getHumanReadableMessagesForAutoRefill().size());

        // Switching back drops the change, and with it the warning: nothing is left to save.
        loadedList(autoRefills);
        switchOf(list, 1).setChecked(true);
        // Switching back to the stored value clears the pending change, so the row is no longer
        // dirty.
        assertFalse(inProgress.isDirty());
        assertTrue(inProgress.getHumanReadableMessagesForAutoRefill().isEmpty());
        assertFalse(autoRefills.findViewById(R.id.pharmacy_auto_refills_save_button).isEnabled());
    }
}
