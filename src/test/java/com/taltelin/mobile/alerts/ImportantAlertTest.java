/*
 * Checks the important alert on the home screen and its details activity. Before each test the
 * bootstrap feature cache is cleared, so a test does not reuse features that an earlier test
 * fetched. The first test sets a preferred store, launches home, and waits for the alert to appear
 * with the expected text. It then follows the alert's click to the details activity and closes it.
 * The second test builds a details intent for an in-store alert source directly and expects that
 * activity to be finishing as soon as setup() returns.
 */
package com.taltelin.mobile.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.alerts.data.AlertMessageSource;
import com.taltelin.mobile.alerts.data.AlertScreen;
import com.taltelin.mobile.alerts.data.AlertSource;
import com.taltelin.mobile.alerts.view.ImportantAlertDetailsActivity;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImportantAlertTest extends BackendTestSupport {

    private static final String ALERT = "Stores close at 6 PM on December 24 and reopen at 7 AM on December 26. "
            + "Pickup and delivery orders for December 25 move to December 26.";

    @Before
    public void forgetFetchedFeatures() {
        Application app = RuntimeEnvironment.getApplication();
        // The application must implement TaltelinContextProvider, or this cast throws; the cache
        // is cleared for that application's context.
        BootstrapFeatureCache.getInstance().clearCache(((TaltelinContextProvider) app).getTaltelinContext());
    }

    private HomeActivity launchHome() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup().get();
    }

    @Test
    public void homeShowsTheStoresAlertAndItsDetails() throws InterruptedException {
        // The preferred store is set before home is built, so it is already stored when home loads
        // its alert.
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        HomeActivity home = launchHome();
        TextView alert = home.findViewById(R.id.important_alert);
        // The alert is filled in asynchronously and stays hidden until then, so the test polls its
        // visibility before it compares the text.
        waitUntil(() -> alert.getVisibility() == View.VISIBLE);
        assertEquals(ALERT, alert.getText().toString());

        alert.performClick();
        // Robolectric records the intent of the click instead of starting the activity. The test
        // checks the target class and then builds the details activity from that exact intent.
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ImportantAlertDetailsActivity.class.getName(), details.getComponent().getClassName());
        ImportantAlertDetailsActivity screen = Robolectric.buildActivity(ImportantAlertDetailsActivity.class, details)
                .setup().get();
        assertEquals(ALERT, ((TextView) screen.findViewById(R.id.important_alert_message)).getText().toString());
        screen.findViewById(R.id.important_alert_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detailsOfAnAlertNoLongerThereCloseAtOnce() {
        Intent intent = ImportantAlertDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(),
                new AlertMessageSource(AlertScreen.InStore, AlertSource.InStore));
        // Being finishing right after setup() means the details activity closed itself during
        // creation, without showing an alert.
        assertTrue(Robolectric.buildActivity(ImportantAlertDetailsActivity.class, intent).setup().get().isFinishing());
    }
}
