/*
 * Each test chooses a store by name and number, launches home, and waits for a known menu item to
 * become visible. It then opens the side menu and either follows the scan item's tap or checks
 * that the item is hidden.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bestCustomerConnect.view.BestCustomerConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The side menu's store code scan item shows where the store's features offer it and opens the scan;
 * so do Taltelin Pay and Pharmacy.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCodeScanMenuItemTest extends HomeWidgetTestSupport {

    @Test
    public void sideMenuOpensTheStoreCodeScanWhereTheStoreOffersIt() throws Exception {
        chooseStore("Oak Hill Market", "00412");
        HomeActivity home = launchHome();
        View item = home.findViewById(R.id.bestCustomerConnect);
        // Polls for visibility instead of asserting right after launch, so the test does not
        // depend on how soon home updates the menu for the store.
        waitUntil(() -> item.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.taltelin_pay).getVisibility());
        home.findViewById(R.id.side_menu_button).performClick();
        // tap returns the Intent the click started; its component names the activity the item
        // opens.
        assertEquals(BestCustomerConnectActivity.class.getName(),
                tap(home, item).getComponent().getClassName());
    }

    @Test
    public void noStoreCodeScanWhereTheStoreDoesNotOfferIt() throws Exception {
        chooseStore("Maple Street Market", "00345");
        HomeActivity home = launchHome();
        View pharmacy = home.findViewById(R.id.prescriptions);
        // Waiting for the pharmacy item shows this store's menu has been set up; only after that
        // does the GONE check below mean the scan item is absent.
        waitUntil(() -> pharmacy.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.side_menu_button).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.bestCustomerConnect).getVisibility());
    }
}
