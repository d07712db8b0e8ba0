/*
 * Robolectric tests of ShoppingListInteractor, built from the local repository and a
 * ShoppingListWebServiceInteractor over the app's Retrofit APIs. Bootstrap features for store
 * "021"/"00345" are loaded first. The tests check when a list must be made before an add. They
 * also check that createDefaultShoppingList either stores the new list as active and calls its
 * success callback, or passes the server's refusal to its error callback and makes nothing.
 * createDefaultShoppingList is a suspend function, so each call runs inside runBlocking, and its
 * Kotlin callbacks return Unit.INSTANCE.
 */
package com.taltelin.mobile.shoppinglist.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.bootstrap.BootstrapModule;
import com.taltelin.mobile.bootstrap.BootstrapServiceRepository;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.ErrorConverter;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApi;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApiV2;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceInteractor;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.store.model.StoreId;
import com.taltelin.mobile.toggle.Toggles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

/**
 * A first list is asked for while the customer has none on the server, and making it stores it
 * as the active list (search, recent items, purchases and the cart ask before adding to a list).
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListInteractorTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private ShoppingListRepositoryImpl repository;
    private ShoppingListInteractor interactor;

    @Before
    public void setUp() throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        ConfigurationComponent configuration = taltelinContext.getComponent(ConfigurationComponent.class);
        // get() waits for the bootstrap response, so the feature cache is filled before the
        // adapter and interactor are built.
        new BootstrapServiceRepository(new BootstrapModule().provideBootstrapService(retrofit),
                new ErrorConverter(retrofit), app, taltelinContext, taltelinContext.getBanner(),
                (ConfigurationClient) configuration)
                .getLegacyBootstrapResponse(BootstrapFeatureCache.getInstance(), new StoreId("021", "00345")).get();
        ShoppinglistWebServiceAdapter adapter = new ShoppinglistWebServiceAdapter(app, taltelinContext.getBanner(),
                retrofit.create(ShoppingListApi.class), retrofit.create(ShoppingListApiV2.class),
                new Toggles(configuration));
        repository = ShoppingListTestSupport.repository(app);
        // The interactor and the test share one repository instance, so the assertions see what
        // the interactor stores.
        interactor = new ShoppingListInteractor(repository, new ShoppingListWebServiceInteractor(adapter));
        signInAs("jane.doe@example.com", "Password1!");
    }

    @After
    public void clearCache() {
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    @Test
    public void aFirstListIsMadeBeforeAddingToTheList() throws Exception {
        // Before any list has been made, the interactor asks for one.
        assertTrue(interactor.shouldCreateNewList());
        // Adding to a list needs a list first; adding to the cart does not.
        assertTrue(interactor.shouldListBeCreated(ItemAction.LIST_INCREMENT));
        assertFalse(interactor.shouldListBeCreated(ItemAction.CART_INCREMENT));

        // AtomicBoolean gives the lambda something it can set, since captured locals must be
        // effectively final.
        AtomicBoolean created = new AtomicBoolean();
        // The continuation c goes last; the first callback takes an error message and the second
        // runs on success.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                interactor.createDefaultShoppingList("Groceries", message -> Unit.INSTANCE, () -> {
                    created.set(true);
                    return Unit.INSTANCE;
                }, c));

        assertTrue(created.get());
        ShoppingList active = repository.getActiveList();
        assertEquals("Groceries", active.getName());
        assertNotNull(active.getShoppingListId());
        // Once a list is stored, no new one is asked for.
        assertFalse(interactor.shouldCreateNewList());
    }

    @Test
    public void aRefusedNameMakesNoList() throws Exception {
        AtomicBoolean created = new AtomicBoolean();
        AtomicReference<String> refusal = new AtomicReference<>();
        // The stand-in already holds a list of this name.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                interactor.createDefaultShoppingList("My Shopping List", message -> {
                    refusal.set(message);
                    return Unit.INSTANCE;
                }, () -> {
                    created.set(true);
                    return Unit.INSTANCE;
                }, c));
        assertFalse(created.get());
        assertEquals("You already have a list named My Shopping List.", refusal.get());
        // No list was stored, so the interactor still asks for one.
        assertTrue(interactor.shouldCreateNewList());
    }
}
