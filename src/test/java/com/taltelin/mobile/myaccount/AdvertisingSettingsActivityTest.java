/*
 * Exercises the advertising opt-in page through its own intent, driving views with clicks and
 * waiting on asynchronous saves with the base class's polling helper. The signed-in test first
 * fetches the customer profile through the repository, opens the page only after that finishes,
 * flips the choice and saves, then checks both the app's cached profile and what the account API
 * returns. The signed-out test checks that a failed save leaves the page open and shows an error
 * text found by walking the view tree.
 */
package com.taltelin.mobile.myaccount;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo;
import com.taltelin.mobile.myaccount.ui.advertising_options.AdvertisingSettingsActivity;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.UserApi;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older advertising preferences page, started by its intent (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingSettingsActivityTest extends BackendTestSupport {

    /**
     * setup() brings the page to resumed, so the switch and save button are ready to be clicked.
     */
    private static Activity open() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AdvertisingSettingsActivity.class,
                AdvertisingSettingsActivity.buildIntent(app)).setup().get();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * a partial match does not count, and the first hit ends the search.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aChangedChoiceIsSavedOnTheAccountAndThePageCloses() throws Exception {
        // Sam chose no preferred store; his profile still has the preferred division the choice is kept for
        signInAs("sam.rivera@example.com", "Secret123");
        // the page shows the profile last fetched
        TaltelinContext taltelinContext =
                ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        // The repository answers through a callback, so an AtomicBoolean set there lets the
        // polling wait see the result across threads; the page is opened only once it is set.
        AtomicBoolean fetched = new AtomicBoolean();
        new CustomerProfileRepo(taltelinContext, appRetrofit()).getProfile(result -> fetched.set(true));
        waitUntil(fetched::get);
        Activity activity = open();
        CompoundButton optIn = activity.findViewById(R.id.advertising_settings_opt_in_switch);
        // The page opens unchecked with save disabled, so saving needs a change first.
        assertFalse(optIn.isChecked());
        assertFalse(activity.findViewById(R.id.advertising_settings_save_button).isEnabled());

        // The click goes to the row's layout, not to the switch, and that alone enables save.
        activity.findViewById(R.id.advertising_settings_opt_in_layout).performClick();
        assertTrue(activity.findViewById(R.id.advertising_settings_save_button).isEnabled());
        activity.findViewById(R.id.advertising_settings_save_button).performClick();
        // The page finishes after a successful save, so waiting for isFinishing is how the test
        // knows the save returned.
        waitUntil(activity::isFinishing);

        assertTrue(CustomerProfileUtil.getCustomerProfile(taltelinContext).isRelevantAdsOptIn());
        // the stand-in keeps the choice on the account
        String token = taltelinContext.getComponent(TaltelinUserManagerComponent.class).getAuthenticatedUser().getAccessToken();
        assertTrue(appRetrofit().create(UserApi.class).getAdvertisingPreference("Bearer " + token)
                .execute().body().isOptedIn());
    }

    @Test
    public void withoutASignedInCustomerTheChoiceIsNotSavedAndThePageStays() throws Exception {
        Activity activity = open();
        activity.findViewById(R.id.advertising_settings_opt_in_layout).performClick();
        activity.findViewById(R.id.advertising_settings_save_button).performClick();
        // With no signed-in customer the save fails; the wait polls the whole content view for the
        // error text, since no view id is known for it.
        waitUntil(() -> shows(activity.findViewById(android.R.id.content),
                "We couldn't save your advertising preference. Please try again."));
        assertFalse(activity.isFinishing());
    }
}
