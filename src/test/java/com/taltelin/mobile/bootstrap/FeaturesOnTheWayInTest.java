package com.taltelin.mobile.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;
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
    private ActivityController<HomeActivity> homeScreen;

    @After
    public void closeHomeAndForgetFetchedFeatures() {
        // Its widgets load on other threads: closed, the home leaves nothing to the next test.
        if (homeScreen != null) homeScreen.pause().stop().destroy();
        BootstrapFeatureCache.getInstance().clearCache(((TaltelinContextProvider) app).getTaltelinContext());
    }

    @Test
    public void signingInFromTheWelcomeScreenLeadsToAHomeWithTheBannersAlert() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                WelcomeActivity.buildLaunchIntent(app)).setup().get();
        welcome.findViewById(R.id.signInButton).performClick();
        IntentForResult signIn = shadowOf(welcome).getNextStartedActivityForResult();
        AuthenticationActivity signedIn = signInAs("jane.doe@example.com", "Password1!");
        shadowOf(welcome).receiveResult(signIn.intent, shadowOf(signedIn).getResultCode(), null);

        HomeActivity home = open(shadowOf(welcome).getNextStartedActivity());
        TextView alert = home.findViewById(R.id.important_alert);
        waitUntil(() -> alert.getVisibility() == View.VISIBLE);
        assertEquals("Stores close at 6 PM on December 24 and reopen at 7 AM on December 26. "
                + "Pickup and delivery orders for December 25 move to December 26.", alert.getText().toString());
    }

    @Test
    public void pickupAtAStoreThatOffersPayShowsThePayCard() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        Activity picker = Robolectric.buildActivity(ModalityOptionsSelectorActivity.class,
                ModalityOptionsSelectorActivity.buildIntent(app, ModalityType.PICKUP, false, false)).setup().get();
        EditText zip = picker.findViewById(R.id.zip_search);
        zip.setText("45211");
        zip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView stores = picker.findViewById(R.id.modality_results);
        waitUntil(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() > 0);
        stores.measure(0, 0);
        stores.layout(0, 0, 1000, 2000);
        stores.getChildAt(0).performClick(); // Oak Hill Market, 021/00412
        waitUntil(picker::isFinishing);

        HomeActivity home = open(HomeActivity.buildHomeActivityIntent(app));
        waitUntil(() -> home.findViewById(R.id.taltelin_pay_btn) != null);
    }

    private HomeActivity open(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        homeScreen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return homeScreen.get();
    }
}
