/*
 * Robolectric tests of ShoppingListActionService and ShoppingListItemEditor2 against the local
 * ShoppingListRepositoryImpl. Intents from the service's own builders are passed straight to
 * onHandleWork, so each step finishes before the next line reads the repository. The tests cover
 * merging a repeated add into one item and then deleting it, and a replace whose active list is
 * null. They also cover finding a catalogue search result by its numeric category, and the
 * editor's check for a name. setUp primes features, sets the pickup store and signs in; tearDown
 * clears the shared feature cache.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.EnrichedProductResults;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.commons.data.model.SearchErrorData;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.SearchFilter;
import com.taltelin.mobile.commons.service.EmpathySearchApi;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.commons.service.ProductSearchEventHelper;
import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.shoppinglist.R;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemEditor2;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemEditorException;
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil;
import com.taltelin.mobile.util.Either;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

/**
 * The list item service (job 91011) on the work the item editor sends it: the same product added
 * twice is one item of quantity 2, a deleted item leaves the list; the editor refuses an item
 * without a name.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListActionServiceTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private ShoppingListRepositoryImpl repository;
    private ShoppingListActionService service;

    @Before
    public void setUp() throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        ShoppingListTestSupport.primeFeatures(app, taltelinContext, retrofit);
        // Items are placed for the store shopped at.
        ShoppingListTestSupport.pickUpNear45203(taltelinContext);
        repository = ShoppingListTestSupport.repository(app);
        // create() runs onCreate before any work is handed to onHandleWork.
        service = Robolectric.buildService(ShoppingListActionService.class).create().get();
        signInAs("jane.doe@example.com", "Password1!");
    }

    @After
    public void clearCache() {
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    /**
     * Returns a new product on each call, with category id "12" as a string; the stored item
     * carries it as the long 12.
     */
    private static EnrichedProduct milk() {
        EnrichedProduct product = new EnrichedProduct();
        product.setUpc("0001111041700");
        product.setTitle("Whole Milk");
        product.setCategoryIds(Collections.singletonList("12"));
        return product;
    }

    @Test
    public void addingTheSameProductTwiceRaisesItsQuantityAndDeletingRemovesIt() {
        ShoppingList list = repository.getActiveList();
        for (int i = 0; i < 2; i++) {
            // A fresh item is built on each pass, yet the asserts show the second add merged into
            // the first rather than stored as a second row.
            ShoppingListItem item = ShoppingListUtil.buildShoppingListItem(milk(), list.getRowId(), 1, 0);
            service.onHandleWork(ShoppingListActionService.buildAddShoppingListItemIntent(
                    app, null, list, item, false));
        }
        List<ShoppingListItem> items = repository.getItemsForList(list);
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).getQuantity());
        assertEquals(12L, items.get(0).getCategoryId());

        service.onHandleWork(ShoppingListActionService.buildDeleteShoppingListItemIntent(
                app, null, list, items.get(0)));
        assertTrue(repository.getItemsForList(list).isEmpty());
    }

    @Test
    public void aReplaceWithoutAnActiveListLeavesTheListAsItWas() {
        ShoppingList list = repository.getActiveList();
        service.onHandleWork(ShoppingListActionService.buildAddShoppingListItemIntent(
                app, null, list, ShoppingListUtil.buildShoppingListItem(milk(), list.getRowId(), 1, 0), false));
        // This stored item, at quantity 1, is the one the replace names as the item to swap out.
        ShoppingListItem stored = repository.getItemsForList(list).get(0);
        // The replace builder takes a null active list.
        service.onHandleWork(ShoppingListActionService.buildReplaceShoppingListItemIntent(
                app, null, null, ShoppingListUtil.buildShoppingListItem(milk(), list.getRowId(), 2, 0), stored));
        // With no active list given, the replace changes nothing: still one item, still quantity
        // 1, not the replacement's 2.
        List<ShoppingListItem> items = repository.getItemsForList(list);
        assertEquals(1, items.size());
        assertEquals(1, items.get(0).getQuantity());
    }

    @Test
    public void theEditorFindsACatalogueProductOnTheListByItsNumericCategory() throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        SearchClient search = new SearchClient(retrofit.create(ProductCatalogApi.class), retrofit.create(EmpathySearchApi.class),
                new EnrichedProductFetcher(), taltelinContext, new ProductSearchEventHelper(app),
                taltelinContext.getComponent(ConfigurationComponent.class), new ProductRepository());
        // searchSynchronous is a suspend function, so runBlocking calls it from Java with the
        // continuation c as its last argument, searching store "021"/"00345" for "whole milk".
        Either<SearchErrorData, EnrichedProductResults> found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                search.searchSynchronous("taltelin", "021", "00345", "whole milk", 0, 50, null, null,
                        SearchFilter.getDefaultWithFacets(), 1, null, null, null, null, false, false, c));
        // The first search result is a catalogue product whose category id comes from the search
        // response.
        EnrichedProduct milk = found.right().getItems().get(0);
        ShoppingList list = repository.getActiveList();
        service.onHandleWork(ShoppingListActionService.buildAddShoppingListItemIntent(
                app, null, list, ShoppingListUtil.buildShoppingListItem(milk, list.getRowId(), 1, 0), false));
        // Once added to the list, that product's category is stored as 2.
        assertEquals(2L, repository.getItemsForList(list).get(0).getCategoryId());
        // The editor looks the item up by title and category id, which it reads as a number.
        assertTrue(repository.findItemInListBy(list, milk.getTitleWithSize(), 2L).isPresent());
        // Runnable::run makes the editor do its work on the calling thread; the test passes only
        // if this quantity update returns without throwing.
        new ShoppingListItemEditor2(taltelinContext, Runnable::run, repository).updateProductShoppingListItemQuantity(milk, 3);
    }

    @Test
    public void theEditorRefusesAnItemWithoutAName() {
        ShoppingListItemEditor2 editor = new ShoppingListItemEditor2(taltelinContext, Runnable::run, repository);
        try {
            // An EnrichedProduct with nothing set has no title, so the editor must throw rather
            // than add it.
            editor.addProductToList(new EnrichedProduct());
            fail("an unnamed item was taken");
        } catch (ShoppingListItemEditorException e) {
            // The exception carries a string resource id, compared here with the shopping list
            // module's R.
            assertEquals(R.string.shopping_list_item_name_required, e.getErrorStringId());
        }
    }
}
