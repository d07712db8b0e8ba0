/*
 * Connects EnrichedProductFetcher to a SearchClient built from the test backend's Retrofit and the
 * app's TaltelinContext, then asks for the same UPC in two ways. The plain getProductsForUpcs
 * overload answers from what is already kept and returns an empty list before any fetch. The
 * suspending overload used by fetch asks the catalog. Calling the plain overload again after the
 * fetch shows that the product was kept.
 */
package com.taltelin.mobile.esbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.service.ProductSearchEventHelper;
import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.commons.service.EmpathySearchApi;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.commons.ProductRepository;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * A scanned code the app has not cached yet is asked of the store's catalog, then kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SbgProductLookupTest extends BackendTestSupport {

    /**
     * Calls the suspending overload with no extra codes and the flag set to true. The raw
     * Continuation cast lets the lambda's continuation be passed to it, and the result is cast
     * unchecked to a list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<EnrichedProduct> fetch(EnrichedProductFetcher fetcher, TaltelinContext taltelinContext,
            List<String> upcs) throws InterruptedException {
        return (List<EnrichedProduct>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                fetcher.getProductsForUpcs(taltelinContext, "021", "00345", "taltelin", upcs,
                        Collections.emptyList(), true, (kotlin.coroutines.Continuation) c));
    }

    @Test
    public void aScannedProductNotCachedIsFetchedFromTheCatalogThenCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        EnrichedProductFetcher fetcher = new EnrichedProductFetcher();
        SearchClient client = new SearchClient(retrofit.create(ProductCatalogApi.class),
                retrofit.create(EmpathySearchApi.class), fetcher, taltelinContext, new ProductSearchEventHelper(app),
                taltelinContext.getComponent(ConfigurationComponent.class), new ProductRepository());
        // The fetcher reaches the client through a supplier, so the client must be set before any
        // fetch that goes to the catalog.
        fetcher.setSearchClient(() -> client);
        List<String> milk = Collections.singletonList("0001111041700");

        // Nothing is kept yet for this code, so the plain overload returns an empty list.
        assertTrue(fetcher.getProductsForUpcs(taltelinContext, "021", "00345", "taltelin", milk).isEmpty());
        List<EnrichedProduct> fetched = fetch(fetcher, taltelinContext, milk);
        assertEquals("0001111041700", fetched.get(0).getUpc());
        // After the fetch, the same plain call finds exactly one product.
        assertEquals(1, fetcher.getProductsForUpcs(taltelinContext, "021", "00345", "taltelin", milk).size());
    }
}
