/*
 * Checks that the categories fetch stores a store's categories in the category cache, under a key
 * made of the second argument followed by the first. setUp builds the fetcher from the app's
 * Retrofit API, a cache emptied before each test and an Abacus client for the test environment, so
 * no test sees another test's cached data. One test fetches, waits for the cache to fill, then
 * checks the names, the primary subset and cache validity for that key compared with another
 * store's key. The other test passes an empty or a null argument and checks that no key became
 * valid.
 */
package com.taltelin.mobile.search.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.abacus.Environment;
import com.taltelin.mobile.abacus.configuration.logger.ConsoleLogger;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.krogerabacus.AbacusModule;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.model.Category;
import com.taltelin.mobile.search.category.model.SearchCategories;
import com.taltelin.mobile.search.category.service.SearchCategoriesApi;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/**
 * The categories fetch: the store's categories come from the backend into the cache, which the
 * category screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCategoryFetcherTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private SearchCategoryCacheManager cache;
    private SearchCategoryFetcher fetcher;

    @Before
    public void setUp() {
        SearchCategoriesApi api = BackendTestSupport.appRetrofit().create(SearchCategoriesApi.class);
        cache = new SearchCategoryCacheManager(taltelinContext);
        // Clearing first keeps categories from an earlier test from making isCacheValid true.
        cache.clearCache();
        fetcher = new SearchCategoryFetcher(api, cache, AbacusModule.Companion.provideAbacusClient(app,
                taltelinContext.getBanner(), Environment.TEST,
                (ConfigurationClient) taltelinContext.getComponent(ConfigurationComponent.class), new ConsoleLogger()));
    }

    private static List<String> names(List<Category> categories) {
        List<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.getName());
        }
        return names;
    }

    @Test
    public void theStoresCategoriesAreFetchedIntoTheCache() throws Exception {
        fetcher.fetchSearchCategories("00345", "021", "taltelin");
        // The fetch completes later; "02100345" is the second argument "021" followed by the
        // first, "00345".
        waitUntil(() -> !cache.getCategoriesForStore("02100345").getAllCategories().isEmpty());

        SearchCategories categories = cache.getCategoriesForStore("02100345");
        assertEquals(List.of("Dairy", "Produce", "Pantry", "Frozen", "Deli"), names(categories.getAllCategories()));
        // Here the primary list is the full list without its last entry, Deli.
        assertEquals(List.of("Dairy", "Produce", "Pantry", "Frozen"), names(categories.getPrimaryCategories()));
        // The id is compared as a string, so Dairy's keeps its leading zero as "02".
        assertEquals("02", categories.getAllCategories().get(0).getId());
        assertTrue(cache.isCacheValid("02100345"));
        // Another store's categories are not these.
        assertTrue(cache.getCategoriesForStore("02100412").getAllCategories().isEmpty());
        assertFalse(cache.isCacheValid("02100412"));
    }

    @Test
    public void nothingIsFetchedWithoutAStore() {
        // An empty first argument, then a null second one: neither call may leave a valid cache
        // entry.
        fetcher.fetchSearchCategories("", "021", "taltelin");
        fetcher.fetchSearchCategories("00345", null, "taltelin");

        // Built the same way, the keys are "021" + "" = "021" and null + "00345" = "null00345",
        // the entries either call would have filled.
        assertFalse(cache.isCacheValid("021"));
        assertFalse(cache.isCacheValid("null00345"));
    }
}
