/*
 * Runs the three coupon interactors through Retrofit against the backend that BackendTestSupport
 * provides. Each suspend execute call goes through runBlocking, so the test thread gets its result
 * or its exception directly. A ServiceEventHandler is registered before each test and unregistered
 * after it, and it collects every CouponServiceEvent in the order it arrives; assertions index
 * into that list by position. Tests switch accounts with signInAs and call cardCoupons again after
 * each change to read the card as it now stands. The last test touches only
 * LegacyCouponPreferences and sign-out, and makes no interactor calls.
 */
package com.taltelin.mobile.couponsreformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.digitalcoupons.utils.LegacyCouponPreferences;
import com.taltelin.mobile.domain.UserPreferences;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.util.app.ApplicationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

/**
 * Clip, unclip and refresh coupons on the signed-in customer's card and the coupon service events,
 * against the backend stand-in; the coupon list settings, which sign-out resets.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponInteractorsTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    /**
     * JUnit builds a new test object for each test method, so this list starts empty in every test
     * and holds only the events collected while that test's listener is registered.
     */
    private final List<CouponServiceEvent> events = new ArrayList<>();
    private final ServiceEventHandler listener = new ServiceEventHandler() {
        @HandleService
        public void onCouponEvent(CouponServiceEvent event) {
            events.add(event);
        }
    };
    /**
     * All three are rebuilt before every test, and they share one web service adapter and one
     * analytics interactor.
     */
    private CouponAddInteractor add;
    private CouponRemoveInteractor remove;
    private CouponRefreshInteractor refresh;

    @Before
    public void createInteractors() {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        // A single adapter built on the test Retrofit means add, remove and refresh all reach the
        // same backend, so a clip is visible to a later refresh.
        CouponWebServiceAdapter adapter = new CouponWebServiceAdapter(retrofit);
        CouponServiceAnalyticsInteractor analytics = new CouponServiceAnalyticsInteractor();
        add = new CouponAddInteractor(taltelinContext, adapter, analytics);
        remove = new CouponRemoveInteractor(taltelinContext, adapter, analytics);
        refresh = new CouponRefreshInteractor(taltelinContext, adapter, analytics);
        // The listener is registered after the interactors exist and before any test call, so no
        // event from the test is missed; stopListening removes it so a later test does not collect
        // into an old list.
        listener.register();
    }

    @After
    public void stopListening() {
        listener.unregister();
    }

    /**
     * Calls refresh.execute with the same fixed arguments every time and blocks until the
     * CouponProgram arrives. Any exception the interactor throws comes back out of runBlocking,
     * which the failed-refresh test depends on.
     */
    private CouponProgram cardCoupons() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> refresh.execute(true, "00412", "021", continuation));
    }

    @Test
    public void clippedCouponIsOnTheCustomersCardUntilUnclipped() throws Exception {
        Coupon milk = new Coupon("1001", "Save $0.50 on any gallon of milk", "Dairy");
        signInAs("jane.doe@example.com", "Password1!");
        // The card is empty for this account at the start, so the single coupon counted below can
        // only come from the clip.
        assertTrue(cardCoupons().getCoupons().isEmpty());

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> add.execute(milk, continuation));
        List<Coupon> onCard = cardCoupons().getCoupons();
        assertEquals(1, onCard.size());
        assertEquals("1001", onCard.get(0).getId());
        // The first collected event is from add, and it carries the very Coupon instance that was
        // passed in, checked by identity.
        assertEquals(ServiceEvent.ServiceResponseType.Success, events.get(0).getResponseType());
        assertSame(milk, events.get(0).getCoupon());
        // Sam's card is his own.
        signInAs("sam.rivera@example.com", "Secret123");
        // A second account still sees an empty card after the first account clipped, so the card
        // follows whoever is signed in.
        assertTrue(cardCoupons().getCoupons().isEmpty());

        // The test signs back in as the first account before removing, because remove acts on the
        // card of the signed-in account.
        signInAs("jane.doe@example.com", "Password1!");

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> remove.execute(milk, continuation));
        assertTrue(cardCoupons().getCoupons().isEmpty());
        // The test expects the second collected event to come from remove: unlike the add event,
        // it carries no coupon, and its service type is Modify.
        assertNull(events.get(1).getCoupon());
        assertEquals(CouponServiceEvent.CouponServiceType.Modify, events.get(1).getServiceType());
    }

    @Test
    public void withoutTheStoreTheRefreshFetchesEveryCouponOffered() throws Exception {
        // This call has no sign-in, passes null for the store and keeps the other arguments the
        // same; the test expects the full list of three offered coupons.
        CouponProgram offered = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> refresh.execute(true, null, "021", continuation));
        assertEquals(3, offered.getCoupons().size());
    }

    @Test
    public void failedClipPostsTheErrorAndThrows() throws Exception {
        // The single-argument constructor builds a coupon with an id the backend does not know, so
        // the clip is answered with 404.
        Coupon unknown = new Coupon("9999");
        signInAs("jane.doe@example.com", "Password1!");
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> add.execute(unknown, continuation));
            fail("Clipping an unknown coupon should fail");
        } catch (Exception expected) {
            // The interactor turns the HTTP failure into an ApplicationException whose message
            // names the status code.
            assertTrue(expected instanceof ApplicationException);
            assertEquals("Coupon service: HTTP 404", expected.getMessage());
        }
        // The error event is posted even though the call threw, and it holds the same coupon
        // instance and the same message as the exception.
        CouponServiceEvent event = events.get(0);
        assertEquals(ServiceEvent.ServiceResponseType.Error, event.getResponseType());
        assertSame(unknown, event.getCoupon());
        assertEquals("Coupon service: HTTP 404", event.getErrorMessage());
    }

    @Test
    public void failedRefreshReportsTheMessageForTheUser() throws Exception {
        // With the backend stopped, the refresh cannot reach the coupon service at all.
        backend.stop();
        try {
            cardCoupons();
            fail("Refreshing without the service should fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof ApplicationException);
        }
        CouponServiceEvent event = events.get(0);
        assertEquals(CouponServiceEvent.CouponServiceType.Refresh, event.getServiceType());
        // For a failed refresh the event carries a sentence meant for the user, not the HTTP
        // status text seen when a clip fails.
        assertEquals("Coupons are not available right now. Please try again.", event.getErrorMessage());
    }

    @Test
    public void couponSettingsFollowWhatIsSavedUntilSignOutResetsThem() {
        // With nothing saved, the sort string is the default; after sort preference 2 is saved,
        // the test expects value DESC.
        assertEquals("expirationDate ASC", LegacyCouponPreferences.getCouponSortString(taltelinContext));
        LegacyCouponPreferences.setSortPreference(taltelinContext, 2);
        LegacyCouponPreferences.setPreferenceCouponFilterCategories(taltelinContext, "Dairy;Produce");
        LegacyCouponPreferences.saveClickListFilterToggle(taltelinContext, false);
        assertEquals("value DESC", LegacyCouponPreferences.getCouponSortString(taltelinContext));

        // Sign-out resets all three saved settings: the sort goes back to its default, the
        // category filter is cleared, and the toggle reads enabled again even though false was
        // saved.
        UserPreferences.signout(taltelinContext);
        assertEquals("expirationDate ASC", LegacyCouponPreferences.getCouponSortString(taltelinContext));
        assertEquals("", LegacyCouponPreferences.getPreferenceCouponFilterCategories(taltelinContext));
        assertTrue(LegacyCouponPreferences.isClickListFilterToggleEnabled(taltelinContext));
    }
}
