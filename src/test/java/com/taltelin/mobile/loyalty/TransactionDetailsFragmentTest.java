/*
 * Shows the fragment as a dialog in a bare host activity. Showing it starts a service for the
 * fetch, and runFetch takes that started intent and runs the service synchronously on the test
 * thread. The tests check the dialog's WebView or the host's next activity. The order is always
 * show, then runFetch. One test pauses the host between them to check that the result is held
 * until resume.
 */
package com.taltelin.mobile.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity;
import com.taltelin.mobile.loyalty.service.LoyaltyRewardsWebviewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The older web page of a rewards program's transactions, hosted alone (nothing in the app shows
 * it), fetched from the stand-in's rewards service as the signed-in customer.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsFragmentTest extends BackendTestSupport {

    /** The fuel points program's transactions, on the app's environment. */
    private static final String FUEL_POINTS = "/mobilerewards/api/v1/rewards/taltelin/programs/1";

    /**
     * Set by show(), so every test calls show() before using host or page.
     */
    private ActivityController<AppCompatActivity> host;
    private TransactionDetailsFragment page;

    /**
     * setup leaves the host resumed. Idling after show lets the dialog create its view and start
     * the fetch service.
     */
    private void show() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The factory takes the program's path, which later becomes the WebView's history URL.
        page = TransactionDetailsFragment.buildTransactionDetailsFragment(FUEL_POINTS);
        page.show(host.get().getSupportFragmentManager(), "transactions");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the page's fetch as the system would run the service it started. */
    private static void runFetch() {
        // getNextStartedService consumes the intent the page started, so it only finds one after
        // show(); the assertion confirms it is the rewards service.
        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoyaltyRewardsWebviewService.class.getName(), fetch.getComponent().getClassName());
        // create().handleIntent() runs the service's work right here instead of on a background
        // thread.
        Robolectric.buildIntentService(LoyaltyRewardsWebviewService.class, fetch).create().handleIntent();
        // Idling delivers the service's result to the page on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowWebView webView() {
        // The page is a dialog, so the WebView is looked up in the dialog, not in the host's
        // layout.
        return shadowOf((WebView) page.getDialog().findViewById(R.id.loyalty_webview));
    }

    @Test
    public void showsTheCardsTransactionsPageOnceTheScreenIsBackFromAPause() throws Exception {
        signInAs("alex.kim@example.com", "Rewards123");
        show();
        // Pausing before the fetch makes the result arrive while the page is paused.
        host.pause();
        runFetch();
        // Paused, the page keeps the answer for later.
        assertNull(webView().getLastLoadDataWithBaseURL());

        host.resume();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView.LoadDataWithBaseURL loaded = webView().getLastLoadDataWithBaseURL();
        // substring(1) drops FUEL_POINTS' leading slash before it is appended to the backend's
        // base URL.
        assertEquals(backend.baseUrl() + FUEL_POINTS.substring(1), loaded.historyUrl);
        assertTrue(loaded.data.contains("<h1>Fuel Points Transactions</h1>"));
        // A transaction row holds date, store, category and points columns.
        assertTrue(loaded.data.contains("<td>2026-12-10</td><td>Harbor Point Market</td><td>Groceries</td><td>46</td>"));
    }

    @Test
    public void aCustomerWithNoLoyaltyCardIsSentToLinkOne() throws Exception {
        // This account has no loyalty card linked.
        signInAs("sam.rivera@example.com", "Secret123");
        show();
        runFetch();
        // The redirect is started from the host activity, and the host is finishing as well.
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ChooseDestinyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void aFailedFetchShowsItsMessageInThePage() {
        // Unlike the other tests, no customer is signed in here. The failure message arrives
        // through loadData, not loadDataWithBaseURL.
        show();
        runFetch();
        assertTrue(webView().getLastLoadData().data.contains(
                host.get().getString(R.string.http_response_error)));
    }
}
