/*
 * Calls the shopping-list web adapter directly, with no device store, against the backend reached
 * through BackendTestSupport's Retrofit. setUp loads the features for one store into the shared
 * BootstrapFeatureCache, builds the adapter over both list APIs and Toggles, and signs in;
 * clearCache empties the cache afterwards. The tests cover creating, renaming and deleting lists,
 * item sync through the V2 API, the server's refusals and keeping each customer's lists apart. A
 * refusal surfaces as an ApplicationException whose message assertRefused compares exactly.
 */
package com.taltelin.mobile.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.bootstrap.BootstrapModule;
import com.taltelin.mobile.bootstrap.BootstrapServiceRepository;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.logout.SignOutManager;
import com.taltelin.mobile.http.ErrorConverter;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApi;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApiV2;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync;
import com.taltelin.mobile.store.model.StoreId;
import com.taltelin.mobile.toggle.Toggles;
import com.taltelin.mobile.util.app.ApplicationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The lists web API against the backend stand-in for a signed-in customer, with the store's
 * bootstrap features (shopping list A-layer on) loaded as the app loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppinglistWebServiceAdapterTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private ShoppinglistWebServiceAdapter adapter;

    @Before
    public void setUp() throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        ConfigurationComponent configuration = taltelinContext.getComponent(ConfigurationComponent.class);
        // The features are loaded before the adapter and its Toggles are built, so the adapter
        // sees them from the first call.
        new BootstrapServiceRepository(new BootstrapModule().provideBootstrapService(retrofit),
                new ErrorConverter(retrofit), app, taltelinContext, taltelinContext.getBanner(),
                (ConfigurationClient) configuration)
                .getLegacyBootstrapResponse(BootstrapFeatureCache.getInstance(), new StoreId("021", "00345")).get();
        adapter = new ShoppinglistWebServiceAdapter(app, taltelinContext.getBanner(),
                retrofit.create(ShoppingListApi.class), retrofit.create(ShoppingListApiV2.class),
                new Toggles(configuration));
        signInAs("jane.doe@example.com", "Password1!");
    }

    @After
    public void clearCache() {
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    @Test
    public void createRenameAndDeleteAList() throws Exception {
        List<ShoppingList> lists = adapter.getShoppingLists();
        // A customer who has created nothing has exactly one list, the default one.
        assertEquals(1, lists.size());
        assertEquals("My Shopping List", lists.get(0).getName());
        assertTrue(lists.get(0).getDefaultList());

        ShoppingList party = adapter.createShoppingList("Party");
        assertNotNull(party.getShoppingListId());
        assertFalse(party.getDefaultList());

        // The rename has to send the created list's version key; any other key is refused, as the
        // stale-version test shows.
        ShoppingList renamed = adapter.updateShoppingListV2(party.getShoppingListId(), "Birthday", party.getVersionKey());
        assertEquals("Birthday", renamed.getName());
        assertEquals(2, adapter.getShoppingLists().size());

        adapter.deleteShoppingList(party.getShoppingListId());
        assertEquals(1, adapter.getShoppingLists().size());
    }

    @Test
    public void addAndCheckItemsThroughTheSync() throws Exception {
        ShoppingList list = adapter.getShoppingLists().get(0);
        // 7 is a local row id chosen by the test, which is why the same 7 is passed to the sync
        // call.
        FreeformShoppingListItem eggs = new FreeformShoppingListItem(null, 7L, "Eggs", false, 2,
                ShoppingListItemSyncAction.ADD, null);

        // The sync answers with the whole list: the three server items plus Eggs at index 3. Eggs
        // comes back stamped with the passed row id 7 and marked SYNCED.
        ShoppingListSync added = adapter.syncShoppingListItemsV2(list, 7L, list.getShoppingListId(),
                Collections.singletonList(eggs));
        assertEquals(4, added.getItems().size());
        ShoppingListItem stored = added.getItems().get(3);
        assertEquals("Eggs", stored.getName());
        assertEquals(7L, stored.getListId());
        assertEquals(ShoppingListItemSyncAction.SYNCED, stored.getSyncAction());

        // The new version key has to be stored before the next sync. The checked item is then
        // resent as UPDATE, so the count stays at 4 rather than growing.
        list.setVersionKey(added.getVersionKey());
        stored.toggleCheckedStatus();
        stored.setSyncAction(ShoppingListItemSyncAction.UPDATE);
        ShoppingListSync checked = adapter.syncShoppingListItemsV2(list, 7L, list.getShoppingListId(),
                Collections.singletonList(stored));
        assertTrue(checked.getItems().get(3).isChecked());
        assertEquals(4, checked.getItems().size());
    }

    @Test
    public void staleVersionsEmptyAndDuplicateNamesAreRefused() throws Exception {
        ShoppingList list = adapter.getShoppingLists().get(0);
        // Each refusal comes from a different rule: the list's version must match, the name must
        // not be blank, names must be unique regardless of case, and the list id must exist.
        assertRefused(() -> adapter.updateShoppingListV2(list.getShoppingListId(), "Weekly", "stale"),
                "The shopping list was changed elsewhere.");
        assertRefused(() -> adapter.createShoppingList(" "), "A shopping list needs a name.");
        assertRefused(() -> adapter.createShoppingList("my shopping list"),
                "You already have a list named my shopping list.");
        assertRefused(() -> adapter.deleteShoppingList("nope"), "No shopping list nope.");
    }

    @Test
    public void eachCustomerHasTheirOwnListsAndASignedOutCallIsRefused() throws Exception {
        // Each customer has their own lists and names: the second customer still sees one list and
        // may reuse the name Party.
        adapter.createShoppingList("Party");
        signInAs("sam.rivera@example.com", "Secret123");
        assertEquals(1, adapter.getShoppingLists().size());
        adapter.createShoppingList("Party");
        new SignOutManager(taltelinContext).signOutSynchronously();
        // Once signed out, even reading lists is refused.
        assertRefused(adapter::getShoppingLists, "Sign in again to continue.");
    }

    /**
     * Unlike Runnable, this interface lets lambdas and method references throw checked exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * The AssertionError from fail is not an ApplicationException, so it escapes the catch, and
     * any other exception propagates to the test as well.
     */
    private static void assertRefused(Call call, String message) throws Exception {
        try {
            call.run();
            fail("expected ApplicationException");
        } catch (ApplicationException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
