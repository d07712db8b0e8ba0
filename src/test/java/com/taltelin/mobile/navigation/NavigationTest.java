/*
 * Exercises the side menu and bottom bar on the home screen and on another screen that carries the
 * same menu. It checks which activity or web intent each item starts, which items the chosen
 * store's features hide, and how the cart's menu button leads back home. launch and tap idle the
 * main looper after acting, so posted work runs before anything is read. tapMenuItem opens the
 * drawer as a user would, drawing frames until the drawer reports open. Started intents are read
 * with getNextStartedActivity, which takes each one off the queue, so every check sees only the
 * intent its own tap produced.
 */
package com.taltelin.mobile.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.BrandSelectionActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.ServiceSelectorToggles;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.coupon.view.CouponActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.HomeWidgetTestSupport;
import com.taltelin.mobile.instore.v3.ui.InStoreHomeV3Activity;
import com.taltelin.mobile.krogerpay.TaltelinPayActivity;
import com.taltelin.mobile.loyalty.ui.BannerLoyaltyCardActivity;
import com.taltelin.mobile.moreinfo.FaqFragmentActivity;
import com.taltelin.mobile.newcart.ui.CartActivity;
import com.taltelin.mobile.settings.SettingsFragmentActivity;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.wyzerr.WyzerrActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends BackendTestSupport {

    /**
     * setup runs the activity through create, start and resume. Idling the main looper afterwards
     * lets work posted during that run finish before the caller looks at views.
     */
    private HomeActivity launch(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Idling after the click lets the click's posted work start its activity. The returned intent
     * is null when nothing was started, and the Home-item checks rely on that.
     */
    private Intent tap(Activity activity, int id) {
        ShadowView.clickOn(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen's side menu with its menu button, as a customer does, and taps the item. */
    private Intent tapMenuItem(Activity activity, int id) throws InterruptedException {
        // The menu button is found anywhere in the window by the text or content description
        // "Menu", and the first match is clicked. A screen with no such view fails with an index
        // error.
        View screen = activity.getWindow().getDecorView();
        ArrayList<View> menuButton = new ArrayList<>();
        screen.findViewsWithText(menuButton, "Menu", View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ShadowView.clickOn(menuButton.get(0));
        // The drawer slides open as the screen is drawn, frame by frame.
        Canvas canvas = new Canvas();
        // The drawer's slide advances only as frames are drawn. Each poll therefore draws the
        // decor view onto a scratch canvas until the start drawer reports open, and waitUntil is
        // given 16 ms as its duration.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        waitUntil(() -> {
            if (drawer.isDrawerOpen(GravityCompat.START)) return true;
            screen.draw(canvas);
            return false;
        }, Duration.ofMillis(16));
        // Once the drawer is open, the item is tapped like any other view, and its started intent,
        // or null, is returned.
        return tap(activity, id);
    }

    @Test
    public void sideMenuItemsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The items shown depend on the store, as the next test shows. Waiting for the pay item to
        // become visible makes sure the store's features have arrived before any item is tapped.
        HomeWidgetTestSupport.chooseStore("Oak Hill Market", "00412");
        HomeActivity home = launch(HomeActivity.buildHomeActivityIntent(app));
        View pay = home.findViewById(R.id.taltelin_pay);
        waitUntil(() -> pay.getVisibility() == View.VISIBLE);
        assertEquals(SettingsFragmentActivity.class.getName(), tapMenuItem(home, R.id.settings).getComponent().getClassName());
        assertEquals(BannerLoyaltyCardActivity.class.getName(), tapMenuItem(home, R.id.banner_card).getComponent().getClassName());
        // The deli item starts an ACTION_VIEW link rather than an activity. Only the end of its
        // path and query is checked.
        Intent deli = tapMenuItem(home, R.id.deli_bakery);
        assertEquals(Intent.ACTION_VIEW, deli.getAction());
        assertTrue(deli.getDataString().endsWith("/m/orderonline?cid=mobile_morelinks_delibakery"));
        assertEquals(FaqFragmentActivity.class.getName(), tapMenuItem(home, R.id.faqs).getComponent().getClassName());
        assertEquals(StoreLocatorFragmentActivity.class.getName(), tapMenuItem(home, R.id.store_locator).getComponent().getClassName());
        // Coupons sits on the bottom bar, not in the drawer, so it is tapped directly without
        // opening the menu.
        assertEquals(CouponActivity.class.getName(), tap(home, R.id.coupons).getComponent().getClassName());
        assertEquals(TaltelinPayActivity.class.getName(), tapMenuItem(home, R.id.taltelin_pay).getComponent().getClassName());
        assertEquals(BrandSelectionActivity.class.getName(), tapMenuItem(home, R.id.family_of_stores).getComponent().getClassName());
        assertEquals(WyzerrActivity.class.getName(), tapMenuItem(home, R.id.receipt_survey).getComponent().getClassName());
        // The web items open their page on the banner's site.
        int[] webItems = {R.id.recipes, R.id.little_clinic, R.id.vaccineAppointments, R.id.google_assistance_link,
                R.id.banner_direct_link, R.id.floral_link, R.id.wireless_airtime,
                R.id.money_services, R.id.optup, R.id.do_not_sell_my_info};
        String[] pages = {"recipes", "little-clinic", "vaccine-appointments", "voice-assistant", "direct", "floral",
                "wireless-airtime", "money-services", "optup", "do-not-sell-my-info"};
        // webItems and pages are parallel arrays, and the item at index i must open the site root
        // plus pages[i]. For example, index 4 taps banner_direct_link and expects the URL to end
        // in /direct. The two arrays must keep the same length and order.
        for (int i = 0; i < webItems.length; i++) {
            Intent page = tapMenuItem(home, webItems[i]);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://www.taltelin.example.com/" + pages[i], page.getDataString());
        }
        // Home is this screen.
        assertNull(tapMenuItem(home, R.id.home));
    }

    /** Items follow the store's features: no pharmacy or pay at Lakeside Market; jewelers are another banner's. */
    @Test
    public void sideMenuShowsTheItemsTheStoreOffers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The feature cache is cleared first so that the store chosen next has its features
        // fetched again rather than read from the cache.
        BootstrapFeatureCache.getInstance().clearCache(((TaltelinContextProvider) app).getTaltelinContext());
        HomeWidgetTestSupport.chooseStore("Lakeside Market", "00507");
        HomeActivity home = launch(HomeActivity.buildHomeActivityIntent(app));
        View settings = home.findViewById(R.id.settings);
        // The settings item becoming visible marks the menu as filled before the other items are
        // checked. The hidden items must be GONE, not just INVISIBLE.
        waitUntil(() -> settings.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.recipes).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.prescriptions).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.taltelin_pay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fred_meyer_jewelers).getVisibility());
    }

    /** The cart has no side menu: its menu button opens home with the side menu open. */
    @Test
    public void theCartsMenuButtonOpensHomeWithItsSideMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = launch(HomeActivity.buildHomeActivityIntent(app));
        // Robolectric does not start activities on its own, so the cart activity is built from the
        // intent that the cart item started.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, tapMenuItem(home, R.id.cart)).setup().get();
        ArrayList<View> menuButton = new ArrayList<>();
        // Only the toolbar is searched, and only by content description, so a "Menu" text
        // elsewhere on the screen cannot match.
        cart.findViewById(R.id.toolbar).findViewsWithText(menuButton, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menuButton.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Home launched from the cart's intent must already have its start drawer open, with no
        // click of its own.
        DrawerLayout drawer = launch(intent).findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void anotherScreenHoldsTheSideMenuWhoseHomeGoesHomeAndTheBottomBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = launch(HomeActivity.buildHomeActivityIntent(app));
        // The settings screen is built from the intent its menu item started. The looper is then
        // idled so its side menu is filled before the rows are counted.
        SettingsFragmentActivity settings = Robolectric.buildActivity(SettingsFragmentActivity.class,
                tapMenuItem(home, R.id.settings)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both menus must hold the same number of rows. Only the count is compared, not which
        // items they are.
        assertEquals(((ViewGroup) home.findViewById(R.id.side_menu_items)).getChildCount(),
                ((ViewGroup) settings.findViewById(R.id.side_menu_items)).getChildCount());
        // The screen's own item is marked, and opens nothing.
        assertTrue(settings.findViewById(R.id.settings).isSelected());
        // Only the screen's own item is marked, so Home must stay unselected here.
        assertFalse(settings.findViewById(R.id.home).isSelected());
        // Tapping the selected item starts nothing, so getNextStartedActivity returns null.
        assertNull(tapMenuItem(settings, R.id.settings));
        assertEquals(HomeActivity.class.getName(), tapMenuItem(settings, R.id.home).getComponent().getClassName());
        // Its bottom bar holds home's items.
        assertEquals(CouponActivity.class.getName(), tap(settings, R.id.coupons).getComponent().getClassName());
        // With the store mode v3 toggle, Home is the in-store home.
        ServiceSelectorToggles.install("storeModeV3");
        // After the toggle is installed, the same Home item on the settings screen starts the
        // in-store home activity instead of HomeActivity.
        assertEquals(InStoreHomeV3Activity.class.getName(), tapMenuItem(settings, R.id.home).getComponent().getClassName());
    }
}
