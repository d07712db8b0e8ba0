/*
 * Exercises the Rx tracker screen against the test backend in two cases: a signed-in account whose
 * refills are listed, and a stored session the backend rejects. Each test writes sign-in state
 * into the app context through PharmacyTestData and then builds the activity. The first test
 * fetches a real token first; the second stores one the backend never issued. Rendered content is
 * checked by collecting the text of every visible TextView under the laid-out list, so assertions
 * do not depend on row order or row view ids.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.rxtracker.ui.activity.PharmacyRxTrackerActivity;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PharmacyRxTrackerTest extends BackendTestSupport {

    private Application app;
    private TaltelinContext taltelinContext;

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so the application and its context are
        // fetched again before every test rather than held statically.
        app = RuntimeEnvironment.getApplication();
        taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    }

    /** As the pharmacy menu's Rx tracker row opens it on a phone. */
    private PharmacyRxTrackerActivity launchTracker() {
        // setup() drives the activity through create, start, post-create and resume before
        // returning it, so the screen is live when the test starts waiting on it.
        return Robolectric.buildActivity(PharmacyRxTrackerActivity.class,
                PharmacyRxTrackerActivity.buildIntent(app, false)).setup().get();
    }

    /**
     * Depth-first walk that appends text only from TextViews whose own visibility flag is VISIBLE.
     * A visible TextView inside a hidden parent is still collected, since ancestors are not
     * checked.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void signedInUserSeesRefillsByStorePatientAndMedication() throws Exception {
        String session = new PharmacyAuthenticationWebServiceAdapter(appRetrofit().create(PharmacyApi.class))
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        PharmacyTestData.signIn(taltelinContext, session);

        PharmacyRxTrackerActivity activity = launchTracker();
        RecyclerView list = activity.findViewById(R.id.pharmacy_rx_tracker_recycler_view);
        // Waits for both adapter items and attached child views. Items alone are not enough,
        // because texts only reads views that already exist under the list.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // Robolectric does not measure or lay out on its own. The 4000-pixel height lets rows
        // below a normal screen height be created and bound too.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertEquals("Welcome, Jane",
                ((TextView) activity.findViewById(R.id.pharmacy_rx_tracker_header_label)).getText().toString());
        // The collected texts, joined by toString(), become the failure message, so a failed check
        // shows everything that was visible.
        assertTrue(shown.toString(), shown.contains("Amoxicillin 500 mg"));
        assertTrue(shown.toString(), shown.contains("Ibuprofen 200 mg"));
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.pharmacy_rx_tracker_med_ready_text)));
        // isShown is false if the view or any ancestor is not visible, so this passes whichever of
        // them hides the empty-state view.
        assertFalse(activity.findViewById(R.id.pharmacy_rx_tracker_no_prescriptions).isShown());
    }

    @Test
    public void anExpiredSessionSignsOutAndOffersSignInAgain() throws Exception {
        // The returned repo is kept so the test can check afterwards that the screen cleared the
        // signed-in flag.
        PharmacyUserRepo repo = PharmacyTestData.signIn(taltelinContext, "expired-session");

        launchTracker();

        // getLatestAlertDialog returns null until a dialog has been shown, and the dialog follows
        // the failed load, so the test polls for it first.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.pharmacy_rx_tracker_service_session_expired),
                shadowOf(dialog).getMessage().toString());
        assertFalse(repo.isUserPharmacySignedIn());
    }
}
