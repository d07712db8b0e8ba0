/*
 * Checks that two quick link rows on home, found by their titles, open past purchases and fuel
 * points. tap takes each started intent, so the second check sees only its own tap. The test sets
 * up neither a store nor a sign-in first.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.mypurchases.MyPurchasesActivity;
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickLinksTest extends HomeWidgetTestSupport {

    @Test
    public void quickLinksOpenPastPurchasesAndFuelPoints() {
        HomeActivity home = launchHome();
        RecyclerView links = home.findViewById(R.id.quick_links_recycler);
        assertEquals(MyPurchasesActivity.class.getName(),
                tap(home, row(links, R.id.quick_link_title, "Past Purchases")).getComponent().getClassName());
        assertEquals(LoyaltyRewardsActivity.class.getName(),
                tap(home, row(links, R.id.quick_link_title, "Fuel Points")).getComponent().getClassName());
    }
}
