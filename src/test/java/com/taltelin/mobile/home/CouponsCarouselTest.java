/*
 * Checks the coupon page of the home carousel against the coupons service: which coupons are
 * offered, clipped, refused or opened. Helpers find the carousel, switch its pager to the coupon
 * page and settle, and pick a row's clip button by coupon title. onCard asks the service directly
 * which coupons are on the card, so each clip is checked at the backend as well as on screen. The
 * signed-in tests sign in and choose a store before launching home, so home starts with both in
 * place.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.coupon.view.CouponActivity;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponId;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.util.app.ApplicationException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home's Ways to Save carousel, its coupon page: coupons to clip, each opening its own page. */
@RunWith(RobolectricTestRunner.class)
public class CouponsCarouselTest extends HomeWidgetTestSupport {

    /**
     * The title is also how rows are found: clipButton matches on it, and the signed-out test
     * shows it belongs to coupon id 1003.
     */
    private static final String BANANAS = "Save $0.25 on bananas";

    private static RecyclerView carousel(HomeActivity home) {
        return home.findViewById(R.id.coupons_carousel);
    }

    /**
     * Page index 1 holds the coupon list, and settle gives the page's backend calls about a second
     * before the rows are read.
     */
    private static HomeActivity couponsPage(HomeActivity home) throws InterruptedException {
        ((ViewPager) home.findViewById(R.id.carousel_view_pager)).setCurrentItem(1);
        settle();
        return home;
    }

    private static Button clipButton(HomeActivity home, String title) {
        return row(carousel(home), R.id.coupon_title, title).findViewById(R.id.coupon_action_button);
    }

    /**
     * A new adapter per call, built on appRetrofit, lets a test read or change the card directly,
     * alongside the screen.
     */
    private static CouponWebServiceAdapter couponService() {
        return new CouponWebServiceAdapter(appRetrofit());
    }

    /** The ids of the coupons on the shopper's card, as the service has them. */
    private static List<String> onCard() {
        List<String> ids = new ArrayList<>();
        try {
            // Uses the same store number that chooseStore is given in the signed-in tests.
            for (Coupon coupon : couponService().getCouponsForPlusCard(
                    ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext(), "00412", "021")
                    .getCoupons()) {
                ids.add(coupon.getId());
            }
        } catch (ApplicationException e) {
            // ApplicationException is checked, and rethrowing it as an AssertionError keeps onCard
            // free of a throws clause. That lets it run inside the waitUntil lambda, and a service
            // error fails the test.
            throw new AssertionError(e);
        }
        return ids;
    }

    @Test
    public void aSignedInShopperClipsACouponFromHome() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        chooseStore("Oak Hill Market", "00412");
        HomeActivity home = couponsPage(launchHome());
        assertEquals(List.of("Save $0.50 on any gallon of milk", "Save $1.00 on two dozen eggs", BANANAS),
                texts(carousel(home), R.id.coupon_title));

        clipButton(home, BANANAS).performClick();
        // The clip reaches the backend after the click, so the test waits for the service to list
        // 1003 before settling the screen and reading the button.
        waitUntil(() -> onCard().contains("1003"));
        settle();
        assertEquals("Unclip", clipButton(home, BANANAS).getText().toString());
        // Exactly one coupon is on the card afterwards, so the click clipped nothing else.
        assertEquals(List.of("1003"), onCard());
    }

    @Test
    public void aCouponOnTheCardIsNotOfferedAndAFailedClipSaysSo() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        chooseStore("Oak Hill Market", "00412");
        // Clipped before home starts, so the expected list below no longer has the milk coupon, id
        // 1001.
        couponService().addCouponsToCard(
                ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext(), "1001");
        HomeActivity home = couponsPage(launchHome());
        assertEquals(List.of("Save $1.00 on two dozen eggs", BANANAS), texts(carousel(home), R.id.coupon_title));

        // Clipped meanwhile elsewhere: the service refuses, the card stays offered.
        couponService().addCouponsToCard(
                ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext(), "1003");
        clipButton(home, BANANAS).performClick();
        // The refused clip is reported by a toast, and waiting for it marks the end of the failed
        // call before the button is read.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        settle();
        assertEquals("Clip", clipButton(home, BANANAS).getText().toString());
    }

    @Test
    public void signedOutAClipAsksForSignInAndACardOpensItsCoupon() throws Exception {
        HomeActivity home = couponsPage(launchHome());
        // Signed out, the click starts the sign-in screen instead, and onCard confirms the service
        // received no clip.
        clipButton(home, BANANAS).performClick();
        assertEquals(UnauthenticatedFragmentActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onCard().isEmpty());

        View card = row(carousel(home), R.id.coupon_title, BANANAS);
        // tap consumes the started intent, so each check below reads only the activity started by
        // its own click.
        Intent details = tap(home, card);
        assertEquals(CouponActivity.class.getName(), details.getComponent().getClassName());
        // The coupon page receives the id as a CouponId under this extra key.
        assertEquals("1003", ((CouponId) details.getSerializableExtra("EXTRA_COUPON_ID")).getValue());

        Button viewAll = home.findViewById(R.id.carousel_action_button);
        assertEquals("View All Coupons", viewAll.getText().toString());
        assertEquals(CouponActivity.class.getName(), tap(home, viewAll).getComponent().getClassName());
    }
}
