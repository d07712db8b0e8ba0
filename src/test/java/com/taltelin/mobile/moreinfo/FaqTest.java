/*
 * Drives the FAQ screens under Robolectric. A setup step seeds the bootstrap feature cache, then
 * each test launches the FAQ list activity and either opens the price-disclaimer dialog over it or
 * reads and taps the list's rows. Robolectric records activity starts without running them, so
 * each test takes the intent the host recorded and builds the detail activity from it by hand. The
 * topics shown follow the cached features, so the cache must be filled before any activity
 * launches, which the @Before ordering ensures.
 */
package com.taltelin.mobile.moreinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.common.util.alert.AlertModal;
import com.taltelin.mobile.context.TaltelinContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaqTest extends BackendTestSupport {

    /**
     * Robolectric's application for the running test; it is cast to TaltelinContextProvider, so
     * the test application must implement that interface or the casts throw.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The bootstrap features the FAQ topics are shown by: pickup on, pharmacy off. */
    @Before
    public void features() {
        // Replaces the cached feature list with exactly these three entries; delivery is on as
        // well, though no test checks its topic, and a feature missing from the list, such as
        // COVID-19, is expected to show no topic.
        BootstrapFeatureCache.getInstance().setCacheData(((TaltelinContextProvider) app).getTaltelinContext(),
                new BootstrapFeaturesResponse(new ArrayList<>(Arrays.asList(
                        new BootstrapFeatureWrapper("pickup", true, null),
                        new BootstrapFeatureWrapper("delivery", true, null),
                        new BootstrapFeatureWrapper("pharmacy", false, null)))));
    }

    /**
     * setup() carries the activity through create, start and resume, so its views and fragments
     * exist when get() returns it.
     */
    private FaqFragmentActivity launchFaqList() {
        return Robolectric.buildActivity(FaqFragmentActivity.class, new Intent(app, FaqFragmentActivity.class))
                .setup().get();
    }

    /** Lays the list out as a screen would, so its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A measure spec of 0 is UNSPECIFIED with no size, so the list measures without a parent;
        // the explicit layout then gives it a 1080 by 5000 box, and only rows fitting that height
        // are created as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /**
     * Reads only the rows the layout created, not the adapter's whole data, and skips any row
     * whose topic label is not VISIBLE, so rows the adapter hides are not counted as shown.
     */
    private static List<String> shownTopics(RecyclerView list) {
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView topic = list.getChildAt(i).findViewById(R.id.faq_topic);
            if (topic.getVisibility() == View.VISIBLE) {
                topics.add(topic.getText().toString());
            }
        }
        return topics;
    }

    @Test
    public void priceDisclaimerFaqButtonOpensThePickupFaq() {
        FaqFragmentActivity host = launchFaqList();
        AlertDialog dialog = AlertModal.buildPriceDisclaimerAlertDialog(host, true);
        dialog.show();
        // The neutral button carries the FAQ link only when the dialog was built with true; idling
        // the main looper lets whatever the click queued run before the recorded intent is read.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity removes the intent it returns, so a second call would not see it
        // again.
        Intent faq = shadowOf(host).getNextStartedActivity();
        assertEquals(FaqDetailFragmentActivity.class.getName(), faq.getComponent().getClassName());
        FaqDetailFragmentActivity screen = Robolectric.buildActivity(FaqDetailFragmentActivity.class, faq)
                .setup().get();
        assertEquals("FAQ: Pickup", screen.getTitle().toString());
        TextView answer = screen.findViewById(R.id.faq_clicklist_pickup_answer_27_id);
        assertEquals("Track your order in My Purchases.", answer.getText().toString());
        // The Google Pay answers stay hidden while that toggle is off.
        assertEquals(View.GONE, screen.findViewById(R.id.faq_clicklist_pickup_answer_33_id).getVisibility());
    }

    @Test
    public void priceDisclaimerWithoutFaqButtonOnlyDismisses() {
        // Built with false, the neutral button is GONE and only the positive button closes the
        // dialog, which is checked after the looper has run.
        AlertDialog dialog = AlertModal.buildPriceDisclaimerAlertDialog(launchFaqList(), false);
        dialog.show();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void faqListShowsTheTopicsOfTheStoresFeaturesAndOpensOne() {
        FaqFragmentActivity list = launchFaqList();
        // A RecyclerView creates no children until measured and laid out, so the rows are read
        // only after laidOut.
        RecyclerView topics = laidOut(list.findViewById(R.id.faqListView));
        List<String> shown = shownTopics(topics);
        assertTrue(shown.contains("Pickup"));
        assertFalse("pharmacy is off", shown.contains("Pharmacy"));
        assertFalse("no COVID-19 feature", shown.contains("COVID-19"));

        // Child 0 is the first row on screen, which the title check below shows to be the General
        // topic, not Pickup.
        topics.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        FaqDetailFragmentActivity screen = Robolectric.buildActivity(FaqDetailFragmentActivity.class, detail)
                .setup().get();
        assertEquals("FAQ: General", screen.getTitle().toString());
        // The answers load after creation, so the looper is idled before laying out; the count of
        // 3 comes from the adapter, while child 2 exists only because all three rows fit in the
        // 5000-pixel layout.
        ShadowLooper.idleMainLooper();
        RecyclerView answers = laidOut(screen.findViewById(R.id.faq_recycler_view));
        assertEquals(3, answers.getAdapter().getItemCount());
        TextView answer = answers.getChildAt(2).findViewById(R.id.faq_details);
        assertEquals("Call customer service at 1-800-555-0100 or send us a comment from Customer Service in the menu.",
                answer.getText().toString());
    }
}
