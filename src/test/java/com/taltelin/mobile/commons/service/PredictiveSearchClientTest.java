/*
 * Drives PredictiveSearchClient through the Retrofit from BackendTestSupport.appRetrofit. setUp
 * builds the client with a ProductSearchEventHelper and registers a local broadcast receiver that
 * appends every product search event to events. search hands the client a callback that stores the
 * Either result, waits until it arrives, and returns it. Tests can then check both the result and
 * the events the same call posted.
 */
package com.taltelin.mobile.commons.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.commons.EnrichedProductResults;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.util.Either;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class PredictiveSearchClientTest extends BackendTestSupport {

    private PredictiveSearchClient client;

    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list and
     * counts only its own events.
     */
    private final List<Intent> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ProductCatalogApi api = BackendTestSupport.appRetrofit().create(ProductCatalogApi.class);
        client = new PredictiveSearchClient(api, new ProductSearchEventHelper(app));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, new IntentFilter(ProductSearchEventHelper.ACTION_PRODUCT_SEARCH));
    }

    private Either<String, EnrichedProductResults> search(String term) throws Exception {
        AtomicReference<Either<String, EnrichedProductResults>> result = new AtomicReference<>();
        // The callback is a Kotlin function returning Unit, so from Java it must return
        // Unit.INSTANCE.
        client.fetchPredictiveSearchResults("taltelin", "00412", "014", term, r -> {
            result.set(r);
            return kotlin.Unit.INSTANCE;
        });
        // The callback may run on another thread. The AtomicReference makes its value visible
        // here, and waitUntil blocks until it is set.
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void suggestionsAreTheProductsWhoseTitleHoldsTheTerm() throws Exception {
        Either<String, EnrichedProductResults> result = search("milk");

        assertFalse(result.isLeft());
        EnrichedProductResults results = result.right();
        assertEquals(3, results.getFoundCount());
        assertEquals("milk", results.getSearchString());
        assertEquals(5, results.getSearchType());
        List<String> titles = new ArrayList<>();
        for (EnrichedProduct product : results.getItems()) {
            titles.add(product.getTitleWithSize());
        }
        assertEquals("Whole Milk 1 gal", titles.get(0));
        assertEquals(3, titles.size());
        // every suggestion arrives at once, so there is no next page
        assertEquals(-1, results.getStartingPointForNextBatch());
        // One search posts exactly one event, and its total count matches the 3 found.
        assertEquals(1, events.size());
        assertTrue(events.get(0).getBooleanExtra(ProductSearchEventHelper.EXTRA_SUCCESS, false));
        assertEquals(3, events.get(0).getIntExtra(ProductSearchEventHelper.EXTRA_TOTAL_COUNT, 0));
    }

    @Test
    public void aRejectedSearchIsAFailureAndPostsTheFailureEvent() throws Exception {
        // A blank term comes back as a Left with a String.
        Either<String, EnrichedProductResults> result = search(" ");

        assertTrue(result.isLeft());
        assertEquals(1, events.size());
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(events.get(0).getBooleanExtra(ProductSearchEventHelper.EXTRA_SUCCESS, true));
    }
}
