/*
 * Builds a DeepSearchHelper from working collaborators over the app's Retrofit instance and runs
 * its suspend search on the test thread. The helper keeps state between calls: after each page it
 * reports whether another batch exists and the offset at which to start it, and each result
 * carries every product fetched so far. The test requests a first page, then a page at the
 * reported offset, and checks the accumulated titles and the stop signal. It also checks that a
 * new request at offset 0 starts the accumulation over.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.abacus.Environment;
import com.taltelin.mobile.abacus.configuration.logger.ConsoleLogger;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.service.BaseInclusionsAdapter;
import com.taltelin.mobile.commons.service.EmpathySearchApi;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.commons.service.ProductSearchEventHelper;
import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.model.DeepSearchError;
import com.taltelin.mobile.home.search.model.DeepSearchRequest;
import com.taltelin.mobile.home.search.model.DeepSearchResult;
import com.taltelin.mobile.home.search.service.DeepSearchHelper;
import com.taltelin.mobile.krogerabacus.AbacusModule;
import com.taltelin.mobile.util.Either;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import commons.service.CategorySearchExecutor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

/**
 * The deep search helper's paging: a later page is added after the pages fetched before it, and
 * fetching stops at the last match.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepSearchHelperTest extends BackendTestSupport {

    /**
     * One helper serves each test, and its paging state carries across the page calls within the
     * test, which is what the test inspects.
     */
    private DeepSearchHelper helper;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        ProductCatalogApi api = retrofit.create(ProductCatalogApi.class);
        ConfigurationComponent configuration = taltelinContext.getComponent(ConfigurationComponent.class);
        EnrichedProductFetcher fetcher = new EnrichedProductFetcher();
        ProductRepository repository = new ProductRepository();
        // The category executor and the search client share one product fetcher, repository,
        // configuration and context, so both search paths see the same state; the Abacus client is
        // built for the test environment.
        helper = new DeepSearchHelper(
                new CategorySearchExecutor(api, taltelinContext, fetcher, new BaseInclusionsAdapter(),
                        configuration, repository),
                new SearchClient(api, retrofit.create(EmpathySearchApi.class), fetcher, taltelinContext,
                        new ProductSearchEventHelper(app), configuration, repository),
                AbacusModule.Companion.provideAbacusClient(app, taltelinContext.getBanner(), Environment.TEST,
                        (ConfigurationClient) configuration, new ConsoleLogger()));
    }

    /**
     * Builds a milk request at the given start with the remaining fields fixed. runBlocking drives
     * performSynchronousSearch to completion on the calling thread, with the lambda bridging to
     * the Kotlin continuation. The call fails unless the Either holds a result.
     */
    private DeepSearchResult page(int start) throws InterruptedException {
        DeepSearchRequest request = new DeepSearchRequest("milk", start, 1, null, null, "+description", null, null,
                null, null, "", "021", "00345", "taltelin", null, Collections.emptyMap(), 2);
        Either<DeepSearchError, DeepSearchResult> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> helper.performSynchronousSearch(request, continuation));
        assertTrue(result.isRight());
        return result.right();
    }

    /**
     * Titles keep result order, so assertions also check the order in which pages were appended.
     */
    private static List<String> titles(DeepSearchResult result) {
        List<String> titles = new ArrayList<>();
        for (EnrichedProduct product : result.getResults().getItems()) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    @Test
    public void pagesAreAddedAfterThoseBeforeUntilTheLastMatch() throws Exception {
        DeepSearchResult first = page(0);
        assertEquals(List.of("2% Reduced Fat Milk", "Almond Milk Unsweetened"), titles(first));
        assertTrue(helper.canFetchNextSetOfProducts());
        // The first call returned two products, so the next batch starts at offset 2.
        assertEquals(2, helper.getOffsetForNextBatch());

        DeepSearchResult second = page(helper.getOffsetForNextBatch());
        // The first two titles are repeated and Whole Milk follows, so the second page is appended
        // after the first rather than replacing it; no further batch means Whole Milk was the last
        // match.
        assertEquals(List.of("2% Reduced Fat Milk", "Almond Milk Unsweetened", "Whole Milk"), titles(second));
        assertFalse(helper.canFetchNextSetOfProducts());

        // A new first page starts the list again.
        assertEquals(2, titles(page(0)).size());
    }
}
