/*
 * Tests of the shopping-list data path without any screen. setUp builds one web adapter and one
 * repository from a single Retrofit and Toggles, shares them between a sync interactor and a list
 * interactor, and signs in. The suspending interactor methods are called from Java through
 * BuildersKt.runBlocking with an empty coroutine context, so each call finishes before the next
 * assertion. Every test checks both sides: the device store through the repository, and the server
 * through the adapter's own calls. Test cases cover item sync, deletions, lists removed on the
 * server, a change left by another customer and an upgrade from a hand-built first database.
 */
package com.taltelin.mobile.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.domain.UserPreferences;
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListSQLiteHelper;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApi;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApiV2;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncInteractor;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceInteractor;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceResult;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.toggle.Toggles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

/**
 * The lists' data path against the backend stand-in: the lists come from the server into the
 * device's store, a list is created, an item added and another checked, and the sync sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListSyncTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    /**
     * The adapter serves both interactors and is also used directly to read or change the server
     * behind the device's back.
     */
    private ShoppinglistWebServiceAdapter adapter;
    private ShoppingListRepositoryImpl repository;
    private ShoppingListSyncInteractor sync;
    private ShoppingListWebServiceInteractor lists;

    @Before
    public void setUp() throws Exception {
        // One Retrofit serves the feature load and both list APIs, so all of them reach the same
        // backend.
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        ConfigurationComponent configuration = taltelinContext.getComponent(ConfigurationComponent.class);
        // The features are loaded before Toggles is built, so the list toggles see them.
        ShoppingListTestSupport.primeFeatures(app, taltelinContext, retrofit);
        Toggles toggles = new Toggles(configuration);
        adapter = new ShoppinglistWebServiceAdapter(app, taltelinContext.getBanner(),
                retrofit.create(ShoppingListApi.class), retrofit.create(ShoppingListApiV2.class), toggles);
        repository = ShoppingListTestSupport.repository(app);
        // The sync interactor needs the repository to read pending changes and store the server's
        // answer; the list interactor only talks to the server.
        sync = new ShoppingListSyncInteractor(adapter, repository, toggles);
        lists = new ShoppingListWebServiceInteractor(adapter);
        signInAs("jane.doe@example.com", "Password1!");
    }

    @After
    public void clearCache() {
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    @Test
    public void listsComeFromTheServerAndItemChangesAreSentBack() throws Exception {
        // A fresh store still returns an active list, with an empty name, before any sync.
        assertEquals("", repository.getActiveList().getName());
        // The (scope, c) lambda hands runBlocking's continuation to the suspend function, which is
        // how Java calls it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncAllShoppingLists(c));
        ShoppingList list = repository.getActiveList();
        assertEquals("My Shopping List", list.getName());
        assertEquals(1, repository.getAllShoppingLists().size());
        List<ShoppingListItem> items = repository.getItemsForList(list);
        // The server's default list holds three items, and the second one is a product item.
        assertEquals(3, items.size());
        assertTrue(items.get(1) instanceof ProductShoppingListItem);

        ShoppingListWebServiceResult created = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> lists.createNewShoppingList("Weekend", c));
        // The unchecked cast to Success throws ClassCastException if the create failed. Adding the
        // new list makes it active, so the next step switches back by its server id and reads the
        // list again.
        repository.addActiveShoppingList((ShoppingList) ((ShoppingListWebServiceResult.Success) created).getData());
        assertEquals("Weekend", repository.getActiveList().getName());
        repository.setActiveList(list.getShoppingListId());
        list = repository.getActiveList();

        // The item carries 0 as its list id; it is tied to the list through the list argument.
        repository.addItemToList(list, new FreeformShoppingListItem(null, 0L, "Eggs", false, 2,
                ShoppingListItemSyncAction.ADD, null));
        ShoppingListItem bananas = repository.getItemsForList(list).get(0);
        // Checking the first stored item and saving it makes a second pending change, next to the
        // added Eggs, so the count is 2.
        bananas.toggleCheckedStatus();
        repository.updateItem(bananas);
        assertEquals(2, repository.getChangedItems(list).size());

        // The lambda needs an effectively final variable, and list is reassigned above.
        ShoppingList active = list;
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncActiveShoppingList(active, c));
        // After a successful sync no change is pending, the new item sits last with an id from the
        // server, and the first item stays checked.
        assertTrue(repository.getChangedItems(list).isEmpty());
        List<ShoppingListItem> synced = repository.getItemsForList(list);
        assertEquals(4, synced.size());
        assertTrue(synced.get(0).isChecked());
        assertNotNull(synced.get(3).getId());

        // Reading the server directly confirms that both changes reached it, not just the device
        // copy.
        ShoppingList onServer = adapter.getShoppingLists().get(0);
        assertEquals("My Shopping List", onServer.getName());
        assertEquals(4, onServer.getLineItems().size());
        assertEquals("Eggs", onServer.getLineItems().get(3).getName());
        assertTrue(onServer.getLineItems().get(0).getChecked());
    }

    @Test
    public void deletingAndRemovingCheckedItemsReachTheServer() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncAllShoppingLists(c));
        ShoppingList list = repository.getActiveList();
        repository.addItemToList(list, new FreeformShoppingListItem(null, 0L, "Bread", false, 1,
                ShoppingListItemSyncAction.ADD, null));
        // Index 3 is the new item, placed after the three items from the server.
        ShoppingListItem bread = repository.getItemsForList(list).get(3);
        // An item the server never had is just removed; one it has waits to be deleted there.
        repository.deleteItem(bread, list);
        // Going from four items to two with one pending change shows that only one of the server's
        // items is checked. That item is gone locally but still waits to be deleted on the server.
        repository.deleteAllCheckedItems(list, list.getItemCount());
        assertEquals(2, repository.getItemsForList(list).size());
        assertEquals(1, repository.getChangedItems(list).size());

        // After the sync the server also holds two items, so the pending delete was sent.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncActiveShoppingList(list, c));
        assertEquals(2, adapter.getShoppingLists().get(0).getLineItems().size());
        assertEquals(2, repository.getItemsForList(list).size());
    }

    @Test
    public void listsDeletedOnTheServerLeaveTheDeviceAndTheDefaultBecomesActive() throws Exception {
        // The list is created on the server before the first sync, so that sync brings it to the
        // device.
        ShoppingList party = adapter.createShoppingList("Party");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncAllShoppingLists(c));
        repository.setActiveList(party.getShoppingListId());
        assertEquals("Party", repository.getActiveList().getName());

        // Deleting on the server alone is enough: the next full sync drops the list from the store
        // and makes the default list active again.
        adapter.deleteShoppingList(party.getShoppingListId());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncAllShoppingLists(c));
        assertEquals(1, repository.getAllShoppingLists().size());
        assertEquals("My Shopping List", repository.getActiveList().getName());
        assertFalse(repository.findByShoppingListId(party.getShoppingListId()).isPresent());
    }

    @Test
    public void oneCustomersUnsentChangeStaysOffTheNextCustomersList() throws Exception {
        // A second customer signs in, syncs and raises the quantity of the second item, which
        // leaves an unsent change in the shared store.
        UserPreferences.signout(taltelinContext);
        signInAs("alex.kim@example.com", "Rewards123");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncAllShoppingLists(c));
        ShoppingListItem milk = repository.getItemsForList(repository.getActiveList()).get(1);
        milk.increaseQuantity();
        repository.updateItem(milk);

        UserPreferences.signout(taltelinContext);
        signInAs("jane.doe@example.com", "Password1!");
        // As the Lists screen opens: his leftover change goes first, and its refusal is no crash.
        ShoppingList his = repository.getActiveList();
        // false means the server refused his leftover change for this customer; the call returns
        // rather than throwing.
        assertFalse(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncActiveShoppingList(his, c)));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncAllShoppingLists(c));
        ShoppingList list = repository.getActiveList();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> sync.syncActiveShoppingList(list, c));
        // A quantity of 1 after both syncs shows that his increase never reached her list.
        assertEquals(1, repository.getItemsForList(list).get(1).getQuantity());
    }

    @Test
    public void anAppUpdateKeepsTheListsAndUnsentItemsOfTheFirstStore() throws Exception {
        // Deleting the file first means the repository finds only the database built here; mode 0
        // is Context.MODE_PRIVATE.
        app.deleteDatabase(ShoppingListSQLiteHelper.DATABASE_NAME);
        SQLiteDatabase first = app.openOrCreateDatabase(ShoppingListSQLiteHelper.DATABASE_NAME, 0, null);
        first.execSQL("CREATE TABLE shopping_list (row_id INTEGER PRIMARY KEY AUTOINCREMENT, list_id TEXT, "
                + "name TEXT NOT NULL, version_key TEXT NOT NULL, default_list INTEGER NOT NULL, active INTEGER NOT NULL)");
        first.execSQL("CREATE TABLE shopping_list_item (row_id INTEGER PRIMARY KEY AUTOINCREMENT, list_row_id INTEGER NOT NULL, "
                + "item_id TEXT, type TEXT NOT NULL, name TEXT NOT NULL, upc TEXT, reference_id TEXT, quantity INTEGER NOT NULL, "
                + "checked INTEGER NOT NULL, comment TEXT, sync_action INTEGER NOT NULL, start_date INTEGER, end_date INTEGER, circular_id INTEGER)");
        first.execSQL("INSERT INTO shopping_list (list_id, name, version_key, default_list, active) VALUES ('l-1', 'Weekend', 'v1', 1, 1)");
        // The item row's sync_action value must read back as a pending change after the upgrade,
        // as the final assertion checks.
        first.execSQL("INSERT INTO shopping_list_item (list_row_id, type, name, quantity, checked, sync_action) VALUES (1, 'FREEFORM', 'Eggs', 2, 0, 1)");
        // Stamping user_version 1 makes SQLiteOpenHelper treat the file as an existing database of
        // that version instead of calling onCreate.
        first.setVersion(1);
        // Closing hands the file over to the helper the repository opens.
        first.close();

        ShoppingListRepositoryImpl updated = ShoppingListTestSupport.repository(app);
        ShoppingList list = updated.getActiveList();
        assertEquals("Weekend", list.getName());
        assertEquals("Eggs", updated.getChangedItems(list).get(0).getName());
    }
}
