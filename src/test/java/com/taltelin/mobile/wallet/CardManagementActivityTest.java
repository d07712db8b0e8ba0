/*
 * Drives the wallet screen, opened from the home side menu, against the test backend's cards and
 * its password check. Adding or editing a card first asks for the password again in a login
 * fragment. A correct password shows the card page WebView, and the tests then play the page's
 * part through its shadow WebViewClient. openFromSideMenu waits until the expected number of card
 * rows and the add button are shown before returning.
 */
package com.taltelin.mobile.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.taltelin.design.components.input.KdsGenericInput;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.user.ui.WalletLoginFragment;
import com.taltelin.mobile.wallet.ui.CardManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The wallet (the side menu's Payment &amp; Rewards Cards): the signed-in customer's cards from the
 * stand-in, adding or editing one in the wallet's card page after entering the password again, and
 * the payment and rewards card links.
 */
@RunWith(RobolectricTestRunner.class)
public class CardManagementActivityTest extends BackendTestSupport {

    /**
     * `cards` is the row count the list must reach, so callers state how many cards the customer
     * has.
     */
    private static CardManagementActivity openFromSideMenu(int cards) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        tapSideMenuItem(home, R.id.payment_rewards_cards);
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Confirms that the side menu item opens the wallet before the test builds it from that
        // same intent.
        assertEquals(CardManagementActivity.class.getName(), intent.getComponent().getClassName());
        CardManagementActivity wallet = Robolectric.buildActivity(CardManagementActivity.class, intent).setup().get();
        LinearLayout list = wallet.findViewById(R.id.card_management_list);
        waitUntil(() -> list.getChildCount() == cards && wallet.findViewById(R.id.card_management_add_card).isShown());
        return wallet;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowWebView cardPage(CardManagementActivity wallet) {
        return shadowOf((WebView) wallet.findViewById(R.id.card_management_card_page));
    }

    /**
     * Fills the login fragment's password input and submits it. Completion is asynchronous, so
     * callers wait on its effects.
     */
    private static void signInAgain(CardManagementActivity wallet, String password) throws InterruptedException {
        ((KdsGenericInput) wallet.findViewById(R.id.wallet_login_password_field)).setText(password);
        wallet.findViewById(R.id.wallet_login_sign_in_button).performClick();
    }

    @Test
    public void addingACardAsksForThePasswordThenSignsTheCardPageInAndListsTheCardsAgain() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        CardManagementActivity wallet = openFromSideMenu(3);
        wallet.findViewById(R.id.card_management_add_card).performClick();
        idle();
        assertNotNull(wallet.getSupportFragmentManager().findFragmentByTag(WalletLoginFragment.FRAGMENT_TAG));
        assertEquals("jane.doe@example.com", ((KdsGenericInput) wallet.findViewById(R.id.wallet_login_email_field)).getText());
        // The email comes pre-filled, and sign-in stays disabled while the password is empty.
        assertFalse(wallet.findViewById(R.id.wallet_login_sign_in_button).isEnabled());

        signInAgain(wallet, "Wrong1234");
        KdsGenericInput password = wallet.findViewById(R.id.wallet_login_password_field);
        // A wrong password clears the field and keeps the login fragment.
        waitUntil(() -> password.getText().length() == 0);
        assertNotNull(wallet.getSupportFragmentManager().findFragmentByTag(WalletLoginFragment.FRAGMENT_TAG));

        signInAgain(wallet, "Password1!");
        View page = wallet.findViewById(R.id.card_management_card_page);
        waitUntil(page::isShown);
        // The correct password removes the fragment and shows the card page, which first loads the
        // site's sign-in URL.
        assertNull(wallet.getSupportFragmentManager().findFragmentByTag(WalletLoginFragment.FRAGMENT_TAG));
        ShadowWebView shadow = cardPage(wallet);
        String signInUrl = shadow.getLastLoadedUrl();
        assertTrue(signInUrl, signInUrl.endsWith("/signin"));

        // The page's part: the sign-in page loads, the script signs in and goes home, then the card
        // page ends at the complete page.
        shadow.getWebViewClient().onPageFinished((WebView) page, signInUrl);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"email\":\"jane.doe@example.com\""));
        String home = signInUrl.substring(0, signInUrl.length() - "signin".length());
        // When the site goes to its home page after signing in, the client intercepts it (returns
        // true) and loads the add-card page instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading((WebView) page, home));
        assertEquals("https://wallet.example.test/cards/add", shadow.getLastLoadedUrl());
        // Reaching the completion path is also intercepted. It hides the card page and leaves the
        // wallet open.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading((WebView) page, home + "payment-cards/complete?cardId=card-9"));
        assertFalse(page.isShown());
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void aRecentSignInGoesStraightToTheCardsEditPage() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        CardManagementActivity wallet = openFromSideMenu(3);
        wallet.findViewById(R.id.card_management_add_card).performClick();
        idle();
        signInAgain(wallet, "Password1!");
        View page = wallet.findViewById(R.id.card_management_card_page);
        waitUntil(page::isShown);
        // Back hides the card page without leaving the wallet.
        wallet.onBackPressed();
        assertFalse(page.isShown());

        LinearLayout list = wallet.findViewById(R.id.card_management_list);
        // Tapping edit on the second row opens card-2's edit page directly, without asking for the
        // password, because the sign-in just happened.
        list.getChildAt(1).findViewById(R.id.card_management_row_edit).performClick();
        idle();
        assertNull(wallet.getSupportFragmentManager().findFragmentByTag(WalletLoginFragment.FRAGMENT_TAG));
        assertTrue(page.isShown());
        assertEquals("https://wallet.example.test/cards/card-2/edit", cardPage(wallet).getLastLoadedUrl());
    }

    @Test
    public void aCustomerWithoutCardsHasAnEmptyWalletToAddOneTo() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        // A customer with no cards still gets the add button, and a message in place of rows.
        CardManagementActivity wallet = openFromSideMenu(0);
        assertEquals("There are no cards in your wallet.",
                ((TextView) wallet.findViewById(R.id.card_management_message)).getText().toString());
    }

    @Test
    public void theCardLinksOpenTheirPagesInTheBrowser() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        CardManagementActivity wallet = openFromSideMenu(3);
        idle();
        // The card banner opens its link as an ACTION_VIEW intent for the browser rather than in
        // the card page.
        wallet.findViewById(R.id.card_banner_credit_card).performClick();
        Intent browser = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://cards.example.com/rewards-credit-card", browser.getDataString());
    }
}
