/*
 * Drives the screens a customer passes through on the way to the home and checks which store
 * features the home shows. The routes are signing in from the welcome screen, choosing a pickup
 * store in the store picker, changing it from the home's awareness dialog, and loading features
 * through the intent service. Helpers find a store row by its text and open the home from a
 * checked intent, keeping its controller for the cleanup. The cleanup also deletes the chosen ways
 * of shopping and clears the feature cache, both of which live on the shared application context.
 */
package com.taltelin.mobile.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.modality.modalityawareness.ModalityAwarenessDialogFragment;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;
import com.taltelin.mobile.store.model.StoreId;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The home loads the features of the store the customer shops at, whichever way they came in:
 * the way of shopping they chose, or with none the banner's own features.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesOnTheWayInTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    /**
     * Set by open; it stays null in tests that never open the home, which the cleanup checks for.
     */
    private ActivityController<HomeActivity> homeScreen;

    @After
    public void closeHomeAndForgetStoreAndFeatures() throws Exception {
        // Its widgets load on other threads: closed, the home leaves nothing to the next test.
        if (homeScreen != null) homeScreen.pause().stop().destroy();
        // Chosen ways of shopping and the feature cache outlive a test in the application's
        // context, so both are wiped here.
        taltelinContext.getComponent(UserModalityManager.class).deleteAllModalities();
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    @Test
    public void signingInFromTheWelcomeScreenLeadsToAHomeWithTheBannersAlert() throws Exception {
        // The welcome screen starts sign-in for a result; the test runs sign-in itself and hands
        // its result code back, which leads the welcome screen to start the home.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                WelcomeActivity.buildLaunchIntent(app)).setup().get();
        welcome.findViewById(R.id.signInButton).performClick();
        // The intent the sign-in button started is kept so the result handed back below matches
        // that request.
        IntentForResult signIn = shadowOf(welcome).getNextStartedActivityForResult();
        AuthenticationActivity signedIn = signInAs("jane.doe@example.com", "Password1!");
        shadowOf(welcome).receiveResult(signIn.intent, shadowOf(signedIn).getResultCode(), null);

        // open asserts that the started intent targets the home before it builds the screen.
        HomeActivity home = open(shadowOf(welcome).getNextStartedActivity());
        TextView alert = home.findViewById(R.id.important_alert);
        // The alert appears only once the home's features load on another thread, so the test
        // waits rather than reading it at once.
        waitUntil(() -> alert.getVisibility() == View.VISIBLE);
        assertEquals("Stores close at 6 PM on December 24 and reopen at 7 AM on December 26. "
                + "Pickup and delivery orders for December 25 move to December 26.", alert.getText().toString());
    }

    @Test
    public void pickupAtAStoreThatOffersPayShowsThePayCard() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        // The store chosen here becomes the pickup store whose features the home then loads.
        choosePickupNear45211(ModalityOptionsSelectorActivity.buildIntent(app, ModalityType.PICKUP, false, false), "Oak Hill Market");

        HomeActivity home = open(HomeActivity.buildHomeActivityIntent(app));
        // The pay button exists only when the store's features allow it, so its appearance is the
        // check.
        waitUntil(() -> home.findViewById(R.id.taltelin_pay_btn) != null);
    }

    @Test
    public void changingTheStoreFromTheHomeShowsTheNewStoresFeatures() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        choosePickupNear45211(ModalityOptionsSelectorActivity.buildIntent(app, ModalityType.PICKUP, false, false), "Maple Street Market"); // no Taltelin Pay
        HomeActivity home = open(HomeActivity.buildHomeActivityIntent(app));
        TextView alert = home.findViewById(R.id.important_alert);
        // Waiting for the alert means the first store's features have loaded, so the missing pay
        // button is a real absence and not a slow load.
        waitUntil(() -> alert.getVisibility() == View.VISIBLE);
        assertNull(home.findViewById(R.id.taltelin_pay_btn));

        // the home tells how the customer shops; Change opens the store picker
        DialogFragment awareness = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ModalityAwarenessDialogFragment.TAG);
        // Change in the dialog starts the picker; its intent is read from the home and passed to
        // the same helper.
        awareness.requireView().findViewById(R.id.modality_awareness_change).performClick();
        choosePickupNear45211(shadowOf(home).getNextStartedActivity(), "Oak Hill Market"); // offers Taltelin Pay

        // The same home stays open and must show the new store's features without being rebuilt.
        waitUntil(() -> home.findViewById(R.id.taltelin_pay_btn) != null);
    }

    @Test
    public void deepLinksLoadTheFeaturesOfTheChosenStoreWithoutAPreferredStore() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        choosePickupNear45211(ModalityOptionsSelectorActivity.buildIntent(app, ModalityType.PICKUP, false, false), "Oak Hill Market");
        // Emptying the cache after choosing a store makes the service fetch again instead of
        // reading features already held.
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);

        // handleIntent runs the service's work on the test thread, so the feature can be read
        // right after.
        Robolectric.buildIntentService(BootstrapFeaturesIntentService.class,
                BootstrapFeaturesIntentService.buildGetBootstrapWithCacheIntent(app)).create().handleIntent();
        assertTrue(taltelinContext.getComponent(ConfigurationComponent.class)
                .isBootstrapFeatureEnabled(BootstrapFeature.TALTELIN_PAY));
    }

    @Test
    public void cachedFeaturesServeOnlyTheStoreTheyAreOf() {
        BootstrapFeatureCache cache = BootstrapFeatureCache.getInstance();
        // The cache records which store its data belongs to, and validity is checked against that
        // exact division and store.
        cache.setCacheData(taltelinContext, new BootstrapFeaturesResponse(new java.util.ArrayList<>()),
                new StoreId("021", "00412"));
        assertTrue(cache.isCacheValid(taltelinContext, new StoreId("021", "00412")));
        assertFalse(cache.isCacheValid(taltelinContext, new StoreId("021", "00345")));
        // A null store id counts as a mismatch, not as a match for whatever is cached.
        assertFalse(cache.isCacheValid(taltelinContext, null));
    }

    /** Opens the store picker, searches near 45211 and chooses the store [name] once the search shows it. */
    private void choosePickupNear45211(Intent intent, String name) throws InterruptedException {
        // setup takes the picker through create, start and resume, so its views exist before the
        // zip code is typed.
        Activity picker = Robolectric.buildActivity(ModalityOptionsSelectorActivity.class, intent).setup().get();
        EditText zip = picker.findViewById(R.id.zip_search);
        zip.setText("45211");
        // Sending Done from the keyboard submits the typed zip code as the search.
        zip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView stores = picker.findViewById(R.id.modality_results);
        // A one-element array lets the lambda below keep the row it found, since a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        waitUntil(() -> (row[0] = rowOf(stores, name)) != null);
        row[0].performClick();
        // Choosing a store finishes the picker; waiting for that keeps the caller from going on
        // before the choice is handled.
        waitUntil(picker::isFinishing);
    }

    /**
     * Children exist only after layout, so the list is laid out on every poll; the result is the
     * first row whose joined text starts with name, or null while none does.
     */
    private static View rowOf(RecyclerView stores, String name) {
        stores.measure(0, 0);
        stores.layout(0, 0, 1000, 2000);
        for (int i = 0; i < stores.getChildCount(); i++) {
            // startsWith compares against the row's texts in child order, so the store name must
            // be the row's first text: a row reading "Oak Hill Market " followed by other texts
            // matches "Oak Hill Market".
            if (texts(stores.getChildAt(i)).startsWith(name)) return stores.getChildAt(i);
        }
        return null;
    }

    /**
     * Joins the texts of a view and its descendants depth-first, each followed by a space; for a
     * group holding TextViews "A" and "B" the result is "A B ", and a view that is neither a
     * TextView nor a ViewGroup gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private HomeActivity open(Intent intent) {
        // Fails at once if the intent leads anywhere but the home, instead of building the wrong
        // screen.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept in homeScreen so the cleanup can pause, stop and destroy it.
        homeScreen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return homeScreen.get();
    }
}
