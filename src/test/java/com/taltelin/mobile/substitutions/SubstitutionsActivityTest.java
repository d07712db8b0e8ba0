/*
 * Exercises the substitutions flow end to end through the app's own link handling. open sets a
 * preferred store, follows a link through DeepLinkingActivity and runs the feature refresh it
 * started. It then builds the activity the router started and waits until loading ends. The tests
 * review, accept or decline substitutes, submit, and read the confirmation, completed message or
 * error dialog. The backend keeps an order's submitted answers, so a later screen for the same
 * link sees them as given, and two tests depend on that order of calls. texts and collect flatten
 * a list's visible text for assertions.
 */
package com.taltelin.mobile.substitutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.substitutions.extensions.AccessibleUtil;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsSubmissionErrorDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The substitutions screen, opened by the substitutions link of a pickup order.
 */
@RunWith(RobolectricTestRunner.class)
public class SubstitutionsActivityTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Follows the link as the system opens it (the app fetches its store's features first) and
     * shows the screen it leads to, loaded.
     */
    private SubstitutionsActivity open(String link) throws Exception {
        // A preferred store gives the feature refresh a store whose features it fetches before the
        // link is routed.
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("2200 Oak Hill Road", null, "Riverton", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        DeepLinkingActivity entry = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // DeepLinkingActivity only starts the refresh service, and Robolectric records started
        // services without running them. The test runs it by hand from the recorded intent.
        Robolectric.buildIntentService(BootstrapFeaturesIntentService.class,
                shadowOf(app).getNextStartedService()).create().handleIntent();
        // Runs the main-thread work the refresh posted, so the routing activity start is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent route = shadowOf(entry).getNextStartedActivity();
        // Fails here if the link routed anywhere but the substitutions screen.
        assertEquals(SubstitutionsActivity.class.getName(), route.getComponent().getClassName());
        SubstitutionsActivity screen = Robolectric.buildActivity(SubstitutionsActivity.class, route).setup().get();
        // Idling inside the wait runs the posts the load makes. The wait ends once the loading
        // view is no longer shown.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper();
            return !screen.findViewById(R.id.substitutions_loading).isShown();
        });
        return screen;
    }

    /**
     * Lays the list out in a 1000 by 4000 box so its rows exist as children, then collects their
     * visible text depth first. Rows that fall beyond that height are not created and add nothing.
     */
    private static List<String> texts(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * Visibility is checked on each TextView alone. The recursion enters every ViewGroup whatever
     * that group's own visibility.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void theCustomerDeclinesOneSubstituteAndSeesTheUpdatedOrder() throws Exception {
        SubstitutionsActivity screen = open("https://taltelin.example.com/s/Q7X2KD");
        // The intro message counts the order's two substituted items.
        assertTrue(((TextView) screen.findViewById(R.id.substitutions_intro_message)).getText().toString()
                .contains("2 items"));
        screen.findViewById(R.id.substitutions_review_button).performClick();
        ShadowLooper.idleMainLooper();

        RecyclerView items = screen.findViewById(R.id.substitutions_items);
        // Called only for its layout, so the second row exists for getChildAt(1) below.
        texts(items);
        // Declines the spaghetti offered for the peanut butter; the milk substitute stays accepted.
        ((CheckBox) items.getChildAt(1).findViewById(R.id.accept_substitute)).setChecked(false);
        screen.findViewById(R.id.substitutions_submit_button).performClick();
        // Submitting is asynchronous, and the confirmation list exists only once the confirmation
        // view has replaced the items.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper();
            return screen.findViewById(R.id.substitutions_confirmation_items) != null;
        });

        List<String> rows = texts(screen.findViewById(R.id.substitutions_confirmation_items));
        // The accepted milk substitute remains, the declined spaghetti is absent, and the summary
        // reports one removal.
        assertTrue(rows.toString(), rows.contains("2% Reduced Fat Milk 1/2 gal"));
        assertTrue(rows.toString(), !rows.toString().contains("Spaghetti"));
        assertTrue(rows.toString(), rows.contains("1 removed from your order"));
        assertTrue(rows.toString(), rows.contains("Questions? Call the store at 513-555-0142."));

        // The link opened again shows the answers are in.
        SubstitutionsActivity again = open("https://taltelin.example.com/s/Q7X2KD");
        // The answers stored by the earlier submit make the same link open the completed message.
        assertTrue(((TextView) again.findViewById(R.id.substitutions_completed_message)).getText().toString()
                .startsWith("We already have your choices"));
    }

    @Test
    public void anOrderWhoseTimeHasPassedCanNoLongerBeAnswered() throws Exception {
        // This link's order is past its answer time, so the screen opens on the completed message
        // without offering items.
        SubstitutionsActivity screen = open("https://taltelin.example.com/s/EXP1RD");
        assertTrue(((TextView) screen.findViewById(R.id.substitutions_completed_message)).getText().toString()
                .startsWith("The time to choose substitutes"));
    }

    @Test
    public void anUnknownLinkOffersToTryAgain() throws Exception {
        SubstitutionsActivity screen = open("https://taltelin.example.com/s/NOSUCH");
        // An unknown link leaves a try-again button instead of items.
        assertNotNull(screen.findViewById(R.id.substitutions_try_again_button));
    }

    @Test
    public void answersRefusedByTheServiceAreOfferedAgain() throws Exception {
        // Both screens load before either submits, so each one still offers the items.
        SubstitutionsActivity first = open("https://taltelin.example.com/s/Q7X2KD");
        SubstitutionsActivity second = open("https://taltelin.example.com/s/Q7X2KD");
        first.findViewById(R.id.substitutions_review_button).performClick();
        second.findViewById(R.id.substitutions_review_button).performClick();
        ShadowLooper.idleMainLooper();
        first.findViewById(R.id.substitutions_submit_button).performClick();
        waitUntil(() -> {
            ShadowLooper.idleMainLooper();
            return first.findViewById(R.id.substitutions_confirmation_items) != null;
        });
        // The second screen still offers the items; its answers come too late.
        second.findViewById(R.id.substitutions_submit_button).performClick();
        waitUntil(() -> {
            ShadowLooper.idleMainLooper();
            // The refused submission shows an error dialog under this tag instead of a
            // confirmation list.
            return second.getSupportFragmentManager().findFragmentByTag(SubstitutionsSubmissionErrorDialogFragment.TAG) != null;
        });
        DialogFragment dialog = (DialogFragment) second.getSupportFragmentManager()
                .findFragmentByTag(SubstitutionsSubmissionErrorDialogFragment.TAG);
        // Idles again so the dialog has its views before the message is read.
        ShadowLooper.idleMainLooper();
        // android.R.id.message is the standard message view of an alert dialog.
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        assertEquals("We already have your choices for this order.", message.getText().toString());
    }

    @Test
    public void screenReadersHearSizesSpelledOut() {
        // Abbreviated sizes are spelled out for screen readers: gal becomes gallon, and oz.
        // becomes ounce with its period dropped.
        assertEquals("Whole Milk 1 gallon", AccessibleUtil.INSTANCE.formatContentDesc("Whole Milk 1 gal"));
        assertEquals("Peanut Butter 16 ounce", AccessibleUtil.INSTANCE.formatContentDesc("Peanut Butter 16 oz."));
    }
}
