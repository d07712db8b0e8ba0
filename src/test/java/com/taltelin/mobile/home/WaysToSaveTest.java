/*
 * Checks home's weekly ad carousel against the active shopping list: the item titles it lists for
 * a store, how each row's stepper changes the quantity on the list, where a row and the action
 * button lead, and the message shown with no store. The list lives beyond one test, so it is
 * emptied after every test. step clicks a row's stepper button and then settles, and onList reads
 * the quantity back from the repository.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaysToSaveTest extends HomeWidgetTestSupport {

    /**
     * Repository over the active list; both onList and the cleanup after each test go through it.
     */
    private final ShoppingListRepositoryImpl lists = ShoppingListTestSupport.repository(RuntimeEnvironment.getApplication());

    @After
    public void emptyTheList() {
        // Runs after every test so quantities added by one test do not carry into the next.
        lists.deleteAllItemsInActiveList();
    }

    private static RecyclerView carousel(HomeActivity home) {
        return home.findViewById(R.id.weekly_ads_carousel);
    }

    /** The stepper's minus (0) or plus (2) button on the row of the item. */
    private static void step(HomeActivity home, String title, int button) throws InterruptedException {
        View row = row(carousel(home), R.id.weekly_ad_title, title);
        ((ViewGroup) row.findViewById(R.id.add_to_list_stepper)).getChildAt(button).performClick();
        // Settles after each click so the list and the row's count are updated before the caller
        // reads either.
        settle();
    }

    /**
     * Returns the quantity of the first list item whose name equals the title exactly, or 0 when
     * none matches, so an item that was removed and one never added both read 0.
     */
    private int onList(String title) {
        List<ShoppingListItem> items = lists.fetchAllItemsInActiveList();
        for (ShoppingListItem item : items) {
            if (item.getName().equals(title)) return item.getQuantity();
        }
        return 0;
    }

    @Test
    public void theStoresWeeklyAdItemsGoOnTheShoppingListWithTheirSteppers() throws Exception {
        chooseStore("Oak Hill Market", "00412");
        HomeActivity home = launchHome();
        settle();
        assertEquals(List.of("Whole Milk, 1 gal", "Large Brown Eggs, 12 ct", "Bananas", "Gala Apples, 3 lb bag",
                "Cheese Pizza, 21 oz"), texts(carousel(home), R.id.weekly_ad_title));

        // Two plus clicks starting from nothing give quantity 2, and the stepper's middle child,
        // index 1, then shows "2".
        step(home, "Bananas", 2);
        step(home, "Bananas", 2);
        assertEquals(2, onList("Bananas"));
        View bananas = row(carousel(home), R.id.weekly_ad_title, "Bananas");
        assertEquals("2", ((TextView) ((ViewGroup) bananas.findViewById(R.id.add_to_list_stepper)).getChildAt(1))
                .getText().toString());

        // Each minus lowers the count by one, 2 to 1 to 0; at 0 the item is removed from the list
        // entirely, as the isEmpty check confirms.
        step(home, "Bananas", 0);
        assertEquals(1, onList("Bananas"));
        step(home, "Bananas", 0);
        assertEquals(0, onList("Bananas"));
        assertTrue(lists.fetchAllItemsInActiveList().isEmpty());
    }

    @Test
    public void anItemOpensItsDetailsAndTheButtonTheWeeklyAds() throws Exception {
        chooseStore("Oak Hill Market", "00412");
        HomeActivity home = launchHome();
        settle();
        assertEquals(WeeklyAdItemDetailsActivity.class.getName(),
                tap(home, row(carousel(home), R.id.weekly_ad_title, "Bananas")).getComponent().getClassName());
        Button viewAll = home.findViewById(R.id.carousel_action_button);
        assertEquals("View All Weekly Ads", viewAll.getText().toString());
        assertEquals(WeeklyAdCircularsActivity.class.getName(), tap(home, viewAll).getComponent().getClassName());
    }

    @Test
    public void withoutAStoreTheCarouselSaysItHasNothingToShow() throws Exception {
        HomeActivity home = launchHome();
        settle();
        // With no store chosen, the carousel yields exactly one text under the empty message id.
        assertEquals(List.of("No weekly ad items to show right now."), texts(carousel(home), R.id.carousel_empty_message));
    }
}
