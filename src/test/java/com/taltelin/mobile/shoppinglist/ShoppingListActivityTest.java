/*
 * Robolectric tests that drive the single-list screen and the sync service it queues, against the
 * backend reached through BackendTestSupport's Retrofit. Before each test, setUp loads the
 * bootstrap features, picks a pickup store and signs in. After each test, clearCache empties the
 * shared feature cache. The screen test lays out the RecyclerView by hand to find rows by name.
 * The service test registers a receiver for the service's result broadcast and sends a device
 * change through two syncs.
 */
package com.taltelin.mobile.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceResult;
import com.taltelin.mobile.shoppinglist.data.remote.ServiceResultReceiverKt;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The older single-list screen, started by intent (nothing in the tree starts it), for a signed-in
 * customer shopping for pickup: it syncs the list through the sync service and shows the server's
 * items; Add All to Cart puts the list's products in the cart. The sync service sends the
 * device's changes and takes the server's list back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The cast only succeeds because the test application implements TaltelinContextProvider;
     * without that, constructing the test class throws ClassCastException.
     */
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    @Before
    public void setUp() throws Exception {
        // The features have to be in the cache before either test starts the activity or the
        // service, since both run after setUp.
        ShoppingListTestSupport.primeFeatures(app, taltelinContext, BackendTestSupport.appRetrofit());
        ShoppingListTestSupport.pickUpNear45203(taltelinContext);
        signInAs("jane.doe@example.com", "Password1!");
    }

    @After
    public void clearCache() {
        // BootstrapFeatureCache is a process-wide instance, so it would otherwise carry one test's
        // loaded features into the next.
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    /**
     * Measuring and laying out by hand, with a 1080 by 4000 bounding box, makes the RecyclerView
     * attach its bound rows as children. Only attached children are checked, so a row that falls
     * below the laid-out height reads as absent.
     */
    private static boolean listShows(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.single_list_item_name);
            // contentEquals compares characters, so the match also holds when the row's text is a
            // styled CharSequence rather than a String.
            if (name.contentEquals(row.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theServerListIsShownAndItsProductsGoInTheCart() throws Exception {
        ShoppingListActivity activity = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        // setup() has already taken the activity through create, start and resume; runQueuedWork
        // then lets the work it queued run before the waiting starts.
        runQueuedWork();
        RecyclerView list = activity.findViewById(R.id.shopping_list_recycler_view);
        // Both names are needed, because rows appear only after the sync's result reaches the
        // screen.
        waitUntil(() -> listShows(list, "Whole Milk 1 gal") && listShows(list, "Bananas"));
        // Once the items show, the loading view must be GONE, not merely invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.shopping_list_loading_view).getVisibility());

        activity.findViewById(R.id.add_all_to_cart_button).performClick();
        TextView added = activity.findViewById(R.id.added_all_to_cart);
        TextView cart = activity.findViewById(R.id.bottom_bar_cart_summary);
        // Whole Milk is the one product not yet checked off; Bananas is a free-text item.
        waitUntil(() -> app.getString(R.string.single_shopping_list_added_to_cart, 1).contentEquals(added.getText())
                && app.getString(R.string.single_shopping_list_cart_summary, 1).contentEquals(cart.getText()));
    }

    /** Runs the sync service as the screen queues it and waits for its result broadcast. */
    private ServiceResult syncThroughTheService() throws InterruptedException {
        // The holder lets the receiver and the waitUntil lambda share the result; null means no
        // broadcast has arrived yet.
        AtomicReference<ServiceResult> result = new AtomicReference<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The cast assumes the broadcast's extra is a ServiceResult.
                result.set((ServiceResult) intent.getSerializableExtra(ServiceResultReceiverKt.EXTRA_SERVICE_RESULT));
            }
        };
        // Registering before enqueueing the work means a result broadcast sent while the work runs
        // cannot be missed.
        ServiceResultReceiverKt.registerServiceResultReceiver(app, receiver);
        try {
            ShoppingListSyncService.enqueueWork(app, ShoppingListSyncService.buildSyncActiveShoppingListIntent(app));
            runQueuedWork();
            waitUntil(() -> result.get() != null);
        } finally {
            // Unregistering in finally runs even when waitUntil throws. That matters because the
            // test calls this method twice and registers a new receiver each time.
            ServiceResultReceiverKt.unregisterServiceResultReceiver(app, receiver);
        }
        return result.get();
    }

    @Test
    public void theSyncServiceSendsTheDevicesChangesAndTakesTheServersListBack() throws Exception {
        // The repository reads the device's list store after each service run.
        ShoppingListRepositoryImpl repository = ShoppingListTestSupport.repository(app);
        // The first run pulls the server's list into the store.
        assertEquals(ServiceResult.SUCCESS, syncThroughTheService());
        ShoppingList active = repository.getActiveList();
        assertEquals("My Shopping List", active.getName());

        // An item with a null id and the ADD action counts as one pending change, as the next
        // assertion checks.
        repository.addItemToList(active, new FreeformShoppingListItem(null, active.getRowId(), "Eggs", false, 1,
                ShoppingListItemSyncAction.ADD, null));
        assertEquals(1, repository.getChangedItems(active).size());

        assertEquals(ServiceResult.SUCCESS, syncThroughTheService());
        // The active list is read again because the sync rewrites the stored list.
        active = repository.getActiveList();
        assertTrue(repository.getChangedItems(active).isEmpty());
        assertTrue(repository.getItemsForList(active).stream().anyMatch(item -> item.getName().equals("Eggs")));
    }
}
