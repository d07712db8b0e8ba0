/*
 * Opens the home screen's side menu and reads the badge next to the Cart and Lists items. It
 * checks that the badge text and its content description follow the cart quantity and the active
 * list's item count. Cart quantity is raised through the search screen's stepper after signing in,
 * while list items go straight through the shopping list repository. The repository field is used
 * by both tests, and the active list is emptied after each one so that the next test starts with
 * no items.
 */
package com.taltelin.mobile.navigation;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.BaseSearchActivity;
import com.taltelin.mobile.home.search.SearchTestSupport;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The side menu's Cart and Lists items show how many items the cart and the active list hold. */
@RunWith(RobolectricTestRunner.class)
public class NavigationBadgesTest extends SearchTestSupport {

    /**
     * This one repository, built per test instance over the Robolectric application, adds, reads
     * and deletes list items and clears them afterwards.
     */
    private final ShoppingListRepositoryImpl lists = ShoppingListTestSupport.repository(RuntimeEnvironment.getApplication());

    /**
     * Runs after every test, failed ones included, so that an item left in the active list does
     * not raise the next test's Lists count.
     */
    @After
    public void emptyTheList() {
        lists.deleteAllItemsInActiveList();
    }

    /**
     * Each call builds and fully sets up a new home activity and then clicks its menu button.
     * Badges are therefore read from freshly created views.
     */
    private static HomeActivity openSideMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        home.findViewById(R.id.side_menu_button).performClick();
        return home;
    }

    /** The badge standing after the side menu's item. */
    private static TextView badge(HomeActivity home, int itemId) {
        // Finds the item by id and returns the child at index 1 of its parent row. This depends on
        // the badge being the row's second child, and the cast fails if that child is not a
        // TextView.
        ViewGroup row = (ViewGroup) home.findViewById(itemId).getParent();
        return (TextView) row.getChildAt(1);
    }

    @Test
    public void whatSearchPutsInTheCartIsCountedOnTheCartItem() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        HomeActivity before = openSideMenu();
        // The badge may not be shown right after setup, so the test waits until it is visible
        // before reading the starting count of 0.
        settleUntil(before, () -> badge(before, R.id.cart).isShown());
        assertEquals("0", badge(before, R.id.cart).getText().toString());

        BaseSearchActivity search = openSearchFromHome();
        type(search, "milk");
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, "Almond Milk Unsweetened");
        // In the stepper, the child at index 2 is clicked to add one and the child at index 1 is
        // read as the quantity. Each click waits for the quantity to reach 1 and then 2 before
        // going on.
        ViewGroup stepper = search.findViewById(R.id.product_view).findViewById(R.id.cart_stepper_view);
        stepper.getChildAt(2).performClick();
        settleUntil(search, () -> ((TextView) stepper.getChildAt(1)).getText().toString().equals("1"));
        stepper.getChildAt(2).performClick();
        settleUntil(search, () -> ((TextView) stepper.getChildAt(1)).getText().toString().equals("2"));

        // A new home activity is opened after search so its menu loads the cart count again. Two
        // taps must read 2, and the description must say "2 items".
        HomeActivity home = openSideMenu();
        settleUntil(home, () -> badge(home, R.id.cart).getText().toString().equals("2"));
        assertEquals("2 items", badge(home, R.id.cart).getContentDescription().toString());
    }

    @Test
    public void theActiveListsItemsAreCountedOnTheListsItem() throws Exception {
        // One freeform item goes into the active list. The badge must read 1 with the singular
        // description "1 item".
        lists.addItemToList(lists.getActiveList(), new FreeformShoppingListItem(null, 0L, "Eggs", false, 2,
                ShoppingListItemSyncAction.ADD, null));
        HomeActivity home = openSideMenu();
        settleUntil(home, () -> badge(home, R.id.lists).getText().toString().equals("1"));
        assertEquals("1 item", badge(home, R.id.lists).getContentDescription().toString());

        // An item taken off (waiting to be deleted on the server) no longer counts.
        lists.deleteItem(lists.fetchAllItemsInActiveList().get(0), lists.getActiveList());
        // The same activity is reused here. The test relies on clicking its menu button again to
        // refresh the Lists count to 0 after the delete.
        home.findViewById(R.id.side_menu_button).performClick();
        settleUntil(home, () -> badge(home, R.id.lists).getText().toString().equals("0"));
    }
}
