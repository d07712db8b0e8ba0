/*
 * Builds a SearchClient from the two search APIs of the Retrofit from
 * BackendTestSupport.appRetrofit, plus the app's context and its ConfigurationComponent. Each
 * search calls the suspending searchSynchronous inside runBlocking, so the test gets its Either
 * back directly. The first test reads the brand facets from one result and feeds one of them back
 * through a filter to narrow a second search. The second test reads the error data of a refused
 * request.
 */
package com.taltelin.mobile.commons.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.EnrichedProductResults;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.commons.data.model.SearchErrorData;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.SearchFilter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.Either;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

/**
 * The product search of the search screens, against the backend's catalogue: matching by term,
 * narrowing by brand, sorting, the filter facets, and the error a bad request gives.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchClientSearchTest extends BackendTestSupport {

    private SearchClient client;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        // The two APIs come from the same Retrofit, so both reach the same base address.
        client = new SearchClient(retrofit.create(ProductCatalogApi.class), retrofit.create(EmpathySearchApi.class),
                new EnrichedProductFetcher(), taltelinContext, new ProductSearchEventHelper(app),
                taltelinContext.getComponent(ConfigurationComponent.class), new ProductRepository());
    }

    private Either<SearchErrorData, EnrichedProductResults> search(String term, String sort, SearchFilter filter)
            throws InterruptedException {
        // runBlocking supplies the continuation that lets Java call the suspend function, and it
        // blocks until the search finishes. Here the search asks for up to 50 items from offset 0.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                client.searchSynchronous("taltelin", "021", "00345", term, 0, 50, null, sort, filter, 1,
                        null, null, null, null, false, false, continuation));
    }

    private static List<String> titles(EnrichedProductResults results) {
        List<String> titles = new ArrayList<>();
        for (EnrichedProduct product : results.getItems()) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    @Test
    public void theTermFindsProductsNarrowedByBrandSortedByNameWithTheirFacets() throws Exception {
        // "+description" sorts by title in ascending order. "2% Reduced Fat Milk" comes first
        // because a digit sorts before letters, then "Almond…", then "Whole…".
        EnrichedProductResults all = search("milk", "+description", SearchFilter.getDefaultWithFacets()).right();
        assertEquals(List.of("2% Reduced Fat Milk", "Almond Milk Unsweetened", "Whole Milk"), titles(all));
        ProductJsonWrapper.Facets facets = all.getMetadata().facets;
        assertEquals("Dairy", facets.departments.get(0).getName());
        assertEquals(3, facets.departments.get(0).getCount());
        assertEquals(List.of("Meadow Valley", "Green Roots"), List.of(facets.brands.get(0).getName(), facets.brands.get(1).getName()));

        // Each search gets a fresh default filter, because adding a brand changes that filter's
        // own brand list.
        SearchFilter greenRoots = SearchFilter.getDefaultWithFacets();
        greenRoots.getBrands().add(facets.brands.get(1));
        // Only one product matches the chosen brand, so the "-rank" sort has nothing to reorder.
        EnrichedProductResults narrowed = search("milk", "-rank", greenRoots).right();
        assertEquals(List.of("Almond Milk Unsweetened"), titles(narrowed));
        assertEquals(1, narrowed.getFoundCount());
    }

    @Test
    public void aBlankTermIsRefusedWithItsStatus() throws Exception {
        // A null sort and filter are accepted, which leaves the blank term as the only reason for
        // refusal.
        Either<SearchErrorData, EnrichedProductResults> result = search(" ", null, null);

        assertTrue(result.isLeft());
        // The error keeps both the HTTP status and the request URL, so the test can tell which
        // endpoint refused the request.
        assertEquals(Integer.valueOf(400), result.left().getStatusCode());
        assertTrue(result.left().getUrl().encodedPath().endsWith("/products/search"));
    }
}
