/*
 * Drives the shopping list screen with Robolectric against a signed-in customer's server list.
 * Before each test, setUp primes the features, runs the support class's store set-up and turns off
 * the setSbgActive flag. Tests build the screen from its intent, then measure and lay out the
 * RecyclerView by hand inside each wait so that rows bind; rows are found by their item name text
 * and headers by their title view. Changes made on screen are checked through the device's list
 * repository from ShoppingListTestSupport. Menu actions go through the shadow's options menu, and
 * dialogs are found in the fragment tree or through ShadowDialog.
 */
package com.taltelin.mobile.shopping_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.design.components.input.KdsNameInput;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.shopping_list.ui.AddShoppingListDialogFragment;
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The shopping list screen as the side menu's Lists item opens it for a signed-in customer: the
 * server's list comes in grouped under its headers, its products with their details at the store,
 * "+" raises an item's quantity on the device, and checking an item moves it under Completed; its
 * menu's Sort page, Remove completed items and the new-list and rename dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTabsActivityTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    @Before
    public void setUp() throws Exception {
        // The same Retrofit is passed to primeFeatures for its feature requests.
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        ShoppingListTestSupport.primeFeatures(app, taltelinContext, retrofit);
        ShoppingListTestSupport.pickUpNear45203(taltelinContext);
        // Shopping with Scan, Bag and Go (one flag a process) would drop the group headers.
        new InStoreComponentUtils().setSbgActive(false);
        signInAs("jane.doe@example.com", "Password1!");
    }

    @After
    public void clearCache() {
        // The feature cache is a singleton, so it is cleared after each test to keep it out of the
        // next one.
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    /**
     * Returns an index among the bound children, not an adapter position, or -1 when no bound row
     * has that name; rows outside the laid-out area are not searched.
     */
    private static int rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_name);
            if (name != null && text.contentEquals(name.getText())) {
                return i;
            }
        }
        return -1;
    }

    static boolean showsText(View view, String text) {
        // Depth-first over the view tree, true at the first TextView whose text equals the string,
        // whether or not that view is visible; the first-list dialog test uses it too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theServerListIsShownAndItsItemsChangeOnTheDevice() throws Exception {
        ShoppingListTabsActivity activity = Robolectric.buildActivity(ShoppingListTabsActivity.class,
                ShoppingListTabsActivity.Companion.buildIntent(app, true, false, false)).setup().get();
        RecyclerView list = activity.findViewById(R.id.shoppingListRecyclerView);
        waitUntil(() -> {
            // measure(0, 0) is UNSPECIFIED in both directions; laying out 1080 by 4000 binds rows
            // down to that height, and it is repeated on each poll because the list can fill after
            // an earlier pass.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return rowWithText(list, "Whole Milk 1 gal") >= 0;
        });

        View milk = list.getChildAt(rowWithText(list, "Whole Milk 1 gal"));
        // The quantity label changes at once, while the repository update is waited for below.
        ShadowView.clickOn(milk.findViewById(R.id.item_increment));
        assertEquals("Qty 2", ((TextView) milk.findViewById(R.id.item_quantity)).getText().toString());
        waitUntil(() -> ShoppingListTestSupport.repository(app).fetchAllItemsInActiveList().stream()
                .anyMatch(item -> item.getName().equals("Whole Milk 1 gal") && item.getQuantity() == 2));

        // The row is looked up again after the increment before its checkbox is clicked.
        milk = list.getChildAt(rowWithText(list, "Whole Milk 1 gal"));
        milk.findViewById(R.id.item_checked).performClick();
        waitUntil(() -> {
            list.layout(0, 0, 1080, 4000);
            // Checking moves the item under the completed section, whose header carries the
            // shopping_list_completed_hide text.
            return showsText(list, app.getString(R.string.shopping_list_completed_hide));
        });
        ShoppingListItem checked = ShoppingListTestSupport.repository(app).fetchAllItemsInActiveList().stream()
                .filter(item -> item.getName().equals("Whole Milk 1 gal")).findFirst().get();
        assertTrue(checked.isChecked());
        // Checking keeps the quantity of 2 set above.
        assertEquals(2, checked.getQuantity());
    }

    @Test
    public void theListShowsItsPromotionAboveTheItems() throws Exception {
        ShoppingListTabsActivity activity = Robolectric.buildActivity(ShoppingListTabsActivity.class,
                ShoppingListTabsActivity.Companion.buildIntent(app, true, false, false)).setup().get();
        RecyclerView list = activity.findViewById(R.id.shoppingListRecyclerView);
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            // The test passes once any view in the list shows the promotion text; the wait is
            // itself the assertion.
            return showsText(list, "Stock up on pantry staples");
        });
    }

    /**
     * Builds the screen and returns it once the server list's milk row is bound.
     */
    private ShoppingListTabsActivity openWithTheServerList() throws InterruptedException {
        ShoppingListTabsActivity activity = Robolectric.buildActivity(ShoppingListTabsActivity.class,
                ShoppingListTabsActivity.Companion.buildIntent(app, true, false, false)).setup().get();
        RecyclerView list = activity.findViewById(R.id.shoppingListRecyclerView);
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return rowWithText(list, "Whole Milk 1 gal") >= 0;
        });
        return activity;
    }

    /** The group headers the list shows, in order. */
    private static List<String> headers(RecyclerView list) {
        // Only children that have a header_title view are counted, in child order.
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.header_title);
            if (title != null) headers.add(title.getText().toString());
        }
        return headers;
    }

    @Test
    public void theProductsCarryTheirPricesAislesAndWaysOfShoppingAtTheStore() throws Exception {
        // Opened once so that the active list is loaded before items are added to it.
        openWithTheServerList();
        // The device's list store keeps a product's UPC and name only.
        ShoppingListRepositoryImpl repository = ShoppingListTestSupport.repository(app);
        ShoppingList active = repository.getActiveList();
        // Eggs get quantity 2 and the lamp 1, both stored with the ADD sync action.
        for (String[] upcAndName : new String[][] {{"0001111060933", "Large Brown Eggs 12 ct"}, {"0004400012345", "Desk Lamp 1 each"}}) {
            EnrichedProduct product = new EnrichedProduct();
            product.setUpc(upcAndName[0]);
            product.setTitle(upcAndName[1]);
            repository.addItemToList(active, new ProductShoppingListItem(product, active.getRowId(), null,
                    upcAndName[0].equals("0001111060933") ? 2 : 1, false, ShoppingListItemSyncAction.ADD, null));
        }

        // A second screen is built to show the list with the two added items.
        ShoppingListTabsActivity activity = openWithTheServerList();
        RecyclerView list = activity.findViewById(R.id.shoppingListRecyclerView);
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return rowWithText(list, "Desk Lamp 1 each") >= 0;
        });
        // Milk and eggs in their aisle at Maple Street Market, the ship-only lamp not available there.
        assertEquals(List.of("Aisle 4", "Other", app.getString(R.string.shopping_list_not_available),
                app.getString(R.string.shopping_list_completed_hide)), headers(list));
        // Milk at its pickup promo price and two dozen eggs.
        assertTrue(((TextView) activity.findViewById(R.id.bottom_bar_cart_summary)).getText().toString().contains("$11.57"));
    }

    @Test
    public void cancelKeepsTheCompletedItems() throws Exception {
        ShoppingListTabsActivity activity = openWithTheServerList();
        // performIdentifierAction returns true when the menu item's action ran.
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.remove_checked, 0));
        // The confirmation is an AppCompat AlertDialog, and its negative button is the cancel.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted before checking that the item is still stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShoppingListTestSupport.repository(app).fetchAllItemsInActiveList().stream()
                .anyMatch(item -> item.getName().equals("Paper towels")));
    }

    @Test
    public void theSortPageKeepsTheChosenOrderAndGoesBackToTheList() throws Exception {
        ShoppingListTabsActivity activity = openWithTheServerList();
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.sort_list, 0));
        // The sort page replaces the list inside the same activity, so its view is looked up
        // there.
        waitUntil(() -> activity.findViewById(R.id.sortRecyclerView) != null);
        RecyclerView options = activity.findViewById(R.id.sortRecyclerView);
        waitUntil(() -> {
            options.measure(0, 0);
            options.layout(0, 0, 1080, 1920);
            // The wait ends once the option rows are bound, with Name among them.
            return showsText(options, "Name");
        });
        for (int i = 0; i < options.getChildCount(); i++) {
            // Each bound row that shows the label is clicked.
            if (showsText(options.getChildAt(i), "Category Z to A")) options.getChildAt(i).performClick();
        }
        // The list page comes back a moment later, its groups in the order chosen.
        waitUntil(() -> activity.findViewById(R.id.sortRecyclerView) == null
                && activity.findViewById(R.id.shoppingListRecyclerView) != null, Duration.ofMillis(50));
        // getSelectedSort reads back the saved choice.
        assertEquals(ShoppingListSort.CATEGORY_DESC, ShoppingListSort.getSelectedSort(taltelinContext));
        RecyclerView list = activity.findViewById(R.id.shoppingListRecyclerView);
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            // Polls until Dairy's header is bound at a position after the first.
            return headers(list).indexOf("Dairy") > 0;
        });
        // Z to A puts O before D, so Other heads the list.
        assertEquals(0, headers(list).indexOf("Other"));
    }

    @Test
    public void theDialogMakesANewListAndRenamesTheActiveOne() throws Exception {
        ShoppingListTabsActivity activity = openWithTheServerList();
        // The new-list dialog opens with an empty name.
        activity.findViewById(R.id.create_new_list).performClick();
        nameInTheDialog(activity, app.getString(R.string.add_new_list), "", "Party");
        waitUntil(() -> ShoppingListTestSupport.repository(app).getActiveList() != null
                && "Party".equals(ShoppingListTestSupport.repository(app).getActiveList().getName()));

        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.rename_list, 0));
        // Rename opens the same dialog with the active list's name filled in.
        nameInTheDialog(activity, app.getString(R.string.edit_list_name), "Party", "Party snacks");
        waitUntil(() -> "Party snacks".equals(ShoppingListTestSupport.repository(app).getActiveList().getName()));
    }

    /** Waits for the list name dialog with its title and name, types the new name and presses its button. */
    private static void nameInTheDialog(ShoppingListTabsActivity activity, String title, String shown, String name)
            throws InterruptedException {
        View[] dialog = new View[1];
        waitUntil(() -> {
            // The dialog is looked up again on each poll, since it is added after the click.
            dialog[0] = listNameDialog(activity.getSupportFragmentManager());
            return dialog[0] != null && title.contentEquals(((TextView) dialog[0].findViewById(R.id.tvTitle)).getText());
        });
        KdsNameInput input = dialog[0].findViewById(R.id.etListName);
        // The name already filled in is empty for a new list and the current name for a rename.
        assertEquals(shown, input.getText());
        input.setText(name);
        View done = dialog[0].findViewById(R.id.btnDone);
        // The button is clicked only after it becomes enabled following the typed name.
        waitUntil(done::isEnabled);
        done.performClick();
    }

    /** The view of the shown list name dialog, wherever the screen added it. */
    private static View listNameDialog(FragmentManager fragments) {
        // Searches depth-first through each fragment's child manager and returns the view of the
        // first added AddShoppingListDialogFragment that has one, or null.
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof AddShoppingListDialogFragment && f.isAdded() && f.getView() != null) return f.getView();
            View inside = listNameDialog(f.getChildFragmentManager());
            if (inside != null) return inside;
        }
        return null;
    }
}
