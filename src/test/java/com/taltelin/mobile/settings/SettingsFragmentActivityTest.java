/*
 * Tests the settings screen: the vibrate-on-scan row for signed-in and signed-out users, the dark
 * mode choice, and the support log row reached from home's side menu. signIn writes an access
 * token straight into the user preferences, and the screen then shows the row that is hidden when
 * signed out. open builds the activity from its own explicit intent. Saved values are read back
 * through AppSettingsUtil and DarkModeUtil with the app's context, so each test checks what was
 * stored and not only what the switch shows.
 */
package com.taltelin.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.settings.supportlog.SupportLogFragmentActivity;
import com.taltelin.mobile.user.util.AppSettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentActivityTest extends BackendTestSupport {

    private static TaltelinContext taltelinContext() {
        return ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
    }

    private static SettingsFragmentActivity open() {
        return Robolectric.buildActivity(SettingsFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsFragmentActivity.class)).setup().get();
    }

    private static void signIn() {
        // commit writes synchronously, so the token is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("taltelin_user", Activity.MODE_PRIVATE)
                .edit().putString("access_token", "token").commit();
    }

    @Test
    public void vibrateOnScanIsSavedForASignedInUser() {
        signIn();
        SettingsFragmentActivity activity = open();
        SwitchCompat vibrate = activity.findViewById(R.id.profile_vibrate_switch);
        // The stored value is read first instead of assuming a default, and the click is expected
        // to flip it.
        boolean before = AppSettingsUtil.getPreferenceSoundVibrateOnScan(taltelinContext());
        assertEquals(before, vibrate.isChecked());

        // Clicking the row, not the switch itself, toggles the setting.
        activity.findViewById(R.id.vibrate_field).performClick();

        assertEquals(!before, vibrate.isChecked());
        assertEquals(!before, AppSettingsUtil.getPreferenceSoundVibrateOnScan(taltelinContext()));
    }

    @Test
    public void vibrateOnScanIsHiddenWhenSignedOut() {
        SettingsFragmentActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.vibrate_field).getVisibility());
    }

    @Test
    public void darkModeChoiceIsAppliedAndSaved() {
        // Dark mode needs no sign-in.
        open().findViewById(R.id.dark_mode_dark).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, DarkModeUtil.INSTANCE.getPreferenceNightMode(taltelinContext()));
        // The default night mode is process-wide static state, so it is set to MODE_NIGHT_NO here
        // to keep later tests from starting in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void supportLogRowOpensTheSupportLogScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The row shows where the features turn the support log on: home fetches them.
        waitUntil(() -> BootstrapFeatureCache.getInstance().getCachedData(taltelinContext()) != null);
        tapSideMenuItem(home, R.id.settings);
        // The settings screen is built from the intent the side menu started.
        SettingsFragmentActivity activity = Robolectric.buildActivity(SettingsFragmentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Unlike performClick, clickOn fails when the row is not shown, so this also checks that
        // the row appeared.
        ShadowView.clickOn(activity.findViewById(R.id.llSupportLog));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportLogFragmentActivity.class.getName(), started.getComponent().getClassName());
    }
}
