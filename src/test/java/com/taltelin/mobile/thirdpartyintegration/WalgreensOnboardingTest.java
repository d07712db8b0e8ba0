/*
 * Follows the partner welcome link from the system intent to the home screen. followWelcomeLink
 * sets a preferred store, builds DeepLinkingActivity with the link, and runs the feature refresh
 * it started. It then sets up whatever activity the entry routed to and returns the controller, so
 * the test can pause and resume it. The test signs in with signInAs and cycles the screen, then
 * checks the store found for the link's number and the button that leads home.
 */
package com.taltelin.mobile.thirdpartyintegration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.FragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class WalgreensOnboardingTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Follows the Walgreens welcome link as the system opens it, with the features refresh it starts. */
    private ActivityController<FragmentActivity> followWelcomeLink(String storeId) {
        // The link is followed only where the preferred store's features offer it.
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore("Maple Street Market",
                new Address("1 Main St", null, "Cincinnati", "OH", "45202"),
                "taltelin", "02100345", "021", "00345", 39.1, -84.5));
        // The storeId value goes into the link's query string. setup() runs the entry through its
        // lifecycle, where it starts the refresh.
        DeepLinkingActivity entry = Robolectric.buildActivity(DeepLinkingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.taltelin.example.com/welcome-walgreens-customer?storeId=" + storeId + "&cid=c-7")))
                .setup().get();
        // Checks that the started service is the feature refresh before running it. A change in
        // what the entry starts then fails here, not later as a missing route.
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(BootstrapFeaturesIntentService.class.getName(), refresh.getComponent().getClassName());
        // Robolectric does not run started services, so the refresh runs by hand. Idling the main
        // looper afterwards lets the entry's routing post run.
        Robolectric.buildIntentService(BootstrapFeaturesIntentService.class, refresh).create().handleIntent();
        ShadowLooper.idleMainLooper();
        // classOf loads the routed class by name, so the test does not fix which activity the link
        // opens.
        Intent route = shadowOf(entry).getNextStartedActivity();
        // setup() creates, starts and resumes the routed activity. Returning the controller rather
        // than the activity keeps pause and resume available to the test.
        return Robolectric.buildActivity(classOf(route), route).setup();
    }

    /**
     * The unchecked cast assumes the routed class is a FragmentActivity. A class missing from the
     * classpath becomes an AssertionError, so the helper needs no checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<FragmentActivity> classOf(Intent route) {
        try {
            return (Class<FragmentActivity>) Class.forName(route.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void welcomeLinkFindsTheStoreInTheNextDivisionAndStartsShoppingThereOnceSignedIn() throws Exception {
        // Store number 412, the same number the repository test finds in division 021 but not in
        // 702.
        ActivityController<FragmentActivity> screen = followWelcomeLink("412");
        FragmentActivity welcome = screen.get();
        Button action = welcome.findViewById(R.id.walgreens_action_button);
        // While signed out, the button asks the customer to sign in, and clicking it starts the
        // sign-in screen.
        assertEquals("Sign In to Start Shopping", action.getText().toString());
        action.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        signInAs("jane.doe@example.com", "Password1!");
        // Pausing and resuming makes the screen act on the new signed-in state, as returning from
        // the sign-in screen would.
        screen.pause().resume();
        // The link's store 412 is not in division 702, so the next division (021) has it.
        View storeInfo = welcome.findViewById(R.id.walgreens_store_info);
        // The store and the signed-in button come by separate posts.
        waitUntil(() -> storeInfo.getVisibility() == View.VISIBLE && action.getText().toString().equals("Start Shopping"));
        // The store shown is the one found in division 021.
        assertEquals("Oak Hill Market",
                ((TextView) welcome.findViewById(R.id.walgreens_store_name)).getText().toString());
        assertEquals("Start Shopping", action.getText().toString());

        action.performClick();
        // Start Shopping finishes the welcome screen and starts HomeActivity. Waiting for
        // isFinishing makes sure the start is recorded before it is read.
        waitUntil(() -> welcome.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
