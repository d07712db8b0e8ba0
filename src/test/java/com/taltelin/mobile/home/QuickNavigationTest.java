/*
 * Taps the three quick navigation buttons on home and checks each opens its screen: coupons, sale
 * items and weekly ads. The test sets up no sign-in or store. Each tap takes the intent it
 * started, so the three checks never see each other's intents.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.coupon.view.CouponActivity;
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickNavigationTest extends HomeWidgetTestSupport {

    @Test
    public void quickNavigationOpensCouponsSaleItemsAndWeeklyAds() {
        HomeActivity home = launchHome();
        assertEquals(CouponActivity.class.getName(),
                tap(home, home.findViewById(R.id.quick_nav_coupons)).getComponent().getClassName());
        assertEquals(YellowTagItemsActivity.class.getName(),
                tap(home, home.findViewById(R.id.quick_nav_sale_items)).getComponent().getClassName());
        assertEquals(WeeklyAdCircularsActivity.class.getName(),
                tap(home, home.findViewById(R.id.quick_nav_weekly_ads)).getComponent().getClassName());
    }
}
