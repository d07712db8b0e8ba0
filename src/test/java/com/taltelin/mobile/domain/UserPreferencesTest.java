/*
 * Checks sign-out in two stages. UserPreferences.signout clears the customer's stored values and
 * search history at once and starts ApplicationActionService. Web cookies go only when that
 * service's intent is handled. Robolectric only records started services, so the tests take the
 * intent from the application shadow and run it by hand. The other two cases reuse one
 * UserModalityManager component across several sign-ins and sign-outs, checking that a chosen way
 * of shopping stays with the customer who chose it.
 */
package com.taltelin.mobile.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Sign-out: the customer's stored values go at once, then the sign-out service ends their web
 * sessions and forgets their ways of shopping.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * signout receives this same context, so the values set through its preferences manager are
     * the ones checked afterwards.
     */
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    @Test
    public void signOutForgetsTheCustomerAndEndsTheirWebSessions() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        assertTrue(new TaltelinUserManagerComponent(app).isAuthenticated());
        // A search entry, two stored preferences and a web cookie are seeded so that each can be
        // checked as cleared.
        new ProductSearchHistoryRepository(taltelinContext.getPreferencesManager()).addPreviousSearch("Milk");
        taltelinContext.getPreferencesManager().setString("shopperCard", "49000001");
        taltelinContext.getPreferencesManager().setString("userCredentials.BASIC_AUTH_TYPE", "jane");
        CookieManager.getInstance().setCookie("https://www.example.com", "session=jane");

        UserPreferences.signout(taltelinContext);

        // These checks run before the service is handled, so they show that signout clears these
        // values synchronously.
        assertFalse(new TaltelinUserManagerComponent(app).isAuthenticated());
        assertNull(taltelinContext.getPreferencesManager().getString("shopperCard"));
        assertNull(taltelinContext.getPreferencesManager().getString("userCredentials.BASIC_AUTH_TYPE"));
        assertTrue(new ProductSearchHistoryRepository(taltelinContext.getPreferencesManager())
                .getAllPreviousSearches().isEmpty());

        // The sign-out service's intent is queued on the application shadow, and
        // getNextStartedService removes it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ApplicationActionService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(ApplicationActionService.class, started).create().handleIntent();
        // Only after handleIntent has run is the cookie gone.
        assertNull(CookieManager.getInstance().getCookie("https://www.example.com"));
    }

    @Test
    public void theNextCustomerDoesNotInheritTheWayOfShoppingOfTheOneWhoSignedOut() throws Exception {
        // The same manager instance serves every sign-in in this test, so anything left over from
        // the first customer would show in it.
        UserModalityManager manager = taltelinContext.getComponent(UserModalityManager.class);
        signInAs("sam.rivera@example.com", "Secret123");
        shopAt(manager, "80210", ModalityType.PICKUP);
        // shopAt chose the first store the service offered near that zip code, so this name is the
        // service's first answer.
        assertEquals("Summit Square Foods", manager.getActiveModality().getCustomerDisplayString());

        // signOut also runs the sign-out service, so the next sign-in starts only after the
        // previous customer's sessions and ways of shopping are gone.
        signOut();
        signInAs("jane.doe@example.com", "Password1!");

        assertNull(manager.getActiveModality());
        // Her own choice brings back none of his, from the app or from the service.
        shopAt(manager, "45211", ModalityType.IN_STORE);
        // Asking by type for pickup, which only the earlier customer chose, gives null.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityByType(ModalityType.PICKUP, cont)));
    }

    @Test
    public void aCustomersWayOfShoppingComesBackWhenHeSignsInAgain() throws Exception {
        UserModalityManager manager = taltelinContext.getComponent(UserModalityManager.class);
        signInAs("alex.kim@example.com", "Rewards123");
        // After choosing pickup he signs out; another customer then signs in and out before he
        // returns.
        shopAt(manager, "80202", ModalityType.PICKUP);
        signOut();
        signInAs("sam.rivera@example.com", "Secret123");
        signOut();
        signInAs("alex.kim@example.com", "Rewards123");

        // His pickup store comes back as the active choice, even though another customer's session
        // came between.
        assertEquals(ModalityType.PICKUP, manager.getActiveModality().getModalityType());
        assertEquals("Pine Valley Foods", manager.getActiveModality().getCustomerDisplayString());
    }

    /**
     * Runs signout and then handles the service it started, so sign-out is complete before the
     * test goes on.
     */
    private void signOut() {
        UserPreferences.signout(taltelinContext);
        Robolectric.buildIntentService(ApplicationActionService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
    }

    /** Makes the first store the service offers near the zip code the way of shopping of that type. */
    private static void shopAt(UserModalityManager manager, String zip, ModalityType type) throws InterruptedException {
        // Casts the options to ModalityResult.Modalities, so any other result kind fails with
        // ClassCastException; get(0) fails if no store is offered.
        Modality nearest = ((ModalityResult.Modalities) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode(zip, type, cont))).getModalities().get(0);
        // runBlocking waits for the suspending call, so the choice is stored before shopAt
        // returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(nearest, false, cont));
    }
}
