/*
 * Drives the preferred-store screen under Robolectric against the test backend. The search helper
 * builds the activity with an intent naming WelcomeActivity and HomeActivity, types a ZIP code and
 * taps search, and each test then waits for the result. A five-digit ZIP yields stores: picking
 * the first one must save it as the preferred store, start HomeActivity and finish the screen. A
 * four-digit ZIP must show an error text and leave the store list empty.
 */
package com.taltelin.mobile.preferredstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferredStoreActivityTest extends BackendTestSupport {

    /**
     * Returns right after the click, before any answer arrives, so callers must wait for whatever
     * the search loads. The intent passes the WelcomeActivity name first and the HomeActivity name
     * second, and the first test expects HomeActivity to be the one started after a pick.
     */
    private Activity search(String zip) {
        Activity activity = Robolectric.buildActivity(PreferredStoreActivity.class,
                new PreferredStoreActivity.IntentBuilder(RuntimeEnvironment.getApplication())
                        .buildIntent(WelcomeActivity.class.getName(), HomeActivity.class.getName()))
                .setup().get();
        ((EditText) activity.findViewById(R.id.zip)).setText(zip);
        activity.findViewById(R.id.searchButton).performClick();
        return activity;
    }

    @Test
    public void choosingAStoreFromTheNearestSavesItAndOpensTheDestination() throws Exception {
        Activity activity = search("45210");
        RecyclerView stores = activity.findViewById(R.id.stores);
        // The adapter can be absent until the search answers, so the null check must come before
        // the count; a count above zero means rows exist to read.
        waitUntil(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() > 0);
        // Under Robolectric the list has no size until it is measured and laid out, and without
        // this getChildAt(0) has no child to return; the 1080 by 1920 bounds leave room for at
        // least the first row.
        stores.measure(0, 0);
        stores.layout(0, 0, 1080, 1920);
        TextView firstName = stores.getChildAt(0).findViewById(R.id.preferred_store_name);
        assertEquals("Oak Hill Market", firstName.getText().toString());

        // The click alone must both persist the store, which is read back through a fresh
        // StoreManagerComponent, and start the destination recorded on the activity's shadow.
        stores.getChildAt(0).performClick();
        assertEquals("00412", new StoreManagerComponent(RuntimeEnvironment.getApplication())
                .getPreferredStore().getStoreNumber());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badZipShowsTheServersMessage() throws Exception {
        Activity activity = search("4521");
        TextView error = activity.findViewById(R.id.preferred_store_error);
        waitUntil(() -> error.getText().length() > 0);
        // A missing adapter counts as zero items, so the assertion holds whether the list was
        // never filled or was filled with nothing.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.stores)).getAdapter() == null ? 0
                : ((RecyclerView) activity.findViewById(R.id.stores)).getAdapter().getItemCount());
    }
}
