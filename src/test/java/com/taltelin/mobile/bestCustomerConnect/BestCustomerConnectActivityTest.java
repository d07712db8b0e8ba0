/*
 * Feeds scanned codes into the store code screen through scan from its support class and checks
 * what the screen does with them. A code with an accepted link starts a view intent for that link,
 * shows its title as the last scan and adds one history row that reopens the link. Codes of
 * another site, or codes that are not links, start nothing and show the alert dialog instead.
 */
package com.taltelin.mobile.bestCustomerConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bestCustomerConnect.view.BestCustomerConnectActivity;
import com.taltelin.mobile.instore.InStoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The store code scan: a code of the banner's links opens its link and goes into the scan
 * history; any other code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BestCustomerConnectActivityTest extends InStoreTestSupport {

    /**
     * Format value passed to scan with every code; all three tests use the same one.
     */
    private static final int QR_CODE = 64;
    private static final String RECIPE = "https://www.taltelin.example.com/recipe/101";

    @Test
    public void aStoreCodeOpensItsLinkAndGoesIntoTheHistory() throws Exception {
        BestCustomerConnectActivity screen = Robolectric.buildActivity(BestCustomerConnectActivity.class).setup().get();
        scan(screen, RECIPE, QR_CODE);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(RECIPE, opened.getDataString());
        View lastScan = screen.findViewById(R.id.layout_last_scan);
        // The last-scan panel is filled asynchronously, so its title is read only once the panel
        // is shown.
        waitUntil(lastScan::isShown);
        assertEquals("Lemon Herb Roast Chicken", ((TextView) lastScan.findViewById(R.id.last_scan_title)).getText().toString());

        ((ViewPager) screen.findViewById(R.id.best_customer_connect_pager)).setCurrentItem(1);
        // The pager was moved to its second page just above, which shows the scan history; its
        // adapter also fills asynchronously, so the test waits for exactly one row.
        RecyclerView history = screen.findViewById(R.id.scan_history_recyclerView);
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out views on its own, so the list is measured and laid out by
        // hand to create the child row that is clicked.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 2000);
        history.getChildAt(0).performClick();
        // Idling the main looper lets any work the click posted to the main thread run before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each getNextStartedActivity call takes one intent off the queue, so this reads the
        // intent started by the history click, not the one from the scan.
        assertEquals(RECIPE, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCodeOfAnotherSiteIsRefused() throws Exception {
        BestCustomerConnectActivity screen = Robolectric.buildActivity(BestCustomerConnectActivity.class).setup().get();
        scan(screen, "https://www.elsewhere.example.org/recipe/101", QR_CODE);

        assertNull(shadowOf(screen).getNextStartedActivity());
        // The refusal is a dialog fragment under this tag, and no intent is started.
        DialogFragment error = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AlertDialogWithListener");
        assertNotNull(error);
    }

    @Test
    public void aCodeThatIsNotALinkIsRefused() throws Exception {
        BestCustomerConnectActivity screen = Robolectric.buildActivity(BestCustomerConnectActivity.class).setup().get();
        scan(screen, "Lemon Herb Roast Chicken", QR_CODE);

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("AlertDialogWithListener"));
    }
}
