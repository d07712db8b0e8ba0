/*
 * Exercises three layers behind Scan, Bag & Go. StoreConfigurationManager answers from the test
 * backend. The product and exception cache repositories load from raw resource files.
 * ShoppingBagRepository works on the Room database. Every suspending repository call goes through
 * run, which blocks on the coroutine and casts the result to whatever type the caller assigns. The
 * database instance is shared by every test in the process, so emptyTheDatabase wipes it after
 * each test.
 */
package com.taltelin.mobile.esbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.esbg.model.SbgBagItem;
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus;
import com.taltelin.mobile.esbg.model.SbgProductCacheItem;
import com.taltelin.mobile.esbg.repository.ExceptionsCacheRepository;
import com.taltelin.mobile.esbg.repository.LoadExceptionsCacheFromFileUseCase;
import com.taltelin.mobile.esbg.repository.LoadProductCacheFromFileUseCase;
import com.taltelin.mobile.esbg.repository.ProductCacheRepository;
import com.taltelin.mobile.esbg.repository.ShoppingBagRepository;
import com.taltelin.mobile.esbg.room.EsbgDatabase;
import com.taltelin.mobile.instore.utils.StoreConfigurationManager;
import com.taltelin.mobile.instore.utils.StoreConfigurationManager.StoreConfigurationResults;
import com.taltelin.mobile.store.domain.EsbgVersion;
import com.taltelin.mobile.store.domain.ScaleType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What Scan, Bag & Go rests on: the store's configuration from the store service, the product and
 * exception caches seeded from the files shipped with the app, and the bag on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class EsbgStoreAndBagTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * getInstance returns the process-wide database, so rows written in one test survive into the
     * next unless they are cleared.
     */
    private final EsbgDatabase database = EsbgDatabase.getInstance(app);

    /**
     * The raw Continuation lets a method reference to a suspend function be passed as a plain
     * Function. The result is cast unchecked, so a wrong target type fails only at the caller's
     * assignment.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function<Continuation, Object> call) throws InterruptedException {
        // runBlocking supplies the continuation and blocks the test thread until the suspend call
        // completes.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.apply(cont));
    }

    @After
    public void emptyTheDatabase() throws InterruptedException {
        // One database a process: the next test starts with an empty bag and caches.
        Thread clear = new Thread(database::clearAllTables);
        clear.start();
        clear.join();
    }

    @Test
    public void theStoreServiceTellsHowEachStoreRunsScanBagAndGo() throws Exception {
        StoreConfigurationManager manager = new StoreConfigurationManager(appRetrofit(), Banners.TALTELIN);

        StoreConfigurationResults open = run(c -> manager.getScanBagGoStoreConfiguration("02100412", c));
        // Each result is cast to the subtype the backend is expected to give, so a Failure where a
        // Success is expected ends in ClassCastException.
        StoreConfigurationResults.Success success = (StoreConfigurationResults.Success) open;
        assertEquals(EsbgVersion.FULL, success.getConfiguration().getEsbgVersion());
        assertEquals(ScaleType.ZIGBEE, success.getConfiguration().getWeightScaleType());
        assertTrue(success.getConfiguration().isESBGOpen());

        StoreConfigurationResults closed = run(c -> manager.getScanBagGoStoreConfiguration("70200118", c));
        // A known store can still answer Success, with Scan, Bag and Go closed.
        assertFalse(((StoreConfigurationResults.Success) closed).getConfiguration().isESBGOpen());

        StoreConfigurationResults none = run(c -> manager.getScanBagGoStoreConfiguration("70200123", c));
        // An unknown store gives a Failure carrying the HTTP status code as an Integer.
        assertEquals(Integer.valueOf(404), ((StoreConfigurationResults.Failure) none).getResponseCode());
    }

    @Test
    public void theCachesAreSeededOnceFromTheShippedFiles() throws Exception {
        ProductCacheRepository products = new ProductCacheRepository(database.productCacheDAO(),
                new LoadProductCacheFromFileUseCase(app, R.raw.esbg_upc_cache));
        run(products::loadProductCache);
        // Loading twice must not double the rows; a count of 12 after the second load shows that a
        // reload adds nothing.
        run(products::loadProductCache);
        assertEquals(Integer.valueOf(12), run(products::getItemCount));
        SbgProductCacheItem milk = run(c -> products.getCachedItemByUPC("0001111041700", c));
        assertEquals("Whole Milk 1 gal", milk.getDescription());
        // A code missing from the cache gives null rather than an error.
        assertNull(run(c -> products.getCachedItemByUPC("0009999999999", c)));

        ExceptionsCacheRepository exceptions = new ExceptionsCacheRepository(database.exceptionsCacheDAO(),
                new LoadExceptionsCacheFromFileUseCase(app, R.raw.esbg_item_exceptions));
        run(exceptions::loadExceptionsCache);
        // Counts are per UPC: 1 for a code on the exceptions list, 0 for the milk code, which is
        // only in the product cache.
        assertEquals(Integer.valueOf(1), run(c -> exceptions.getCountByUpc("0001111070030", c)));
        assertEquals(Integer.valueOf(0), run(c -> exceptions.getCountByUpc("0001111041700", c)));
    }

    @Test
    public void theBagCountsQuantitiesAndMarksOnlyTheItemsOverTheirLimit() throws Exception {
        ShoppingBagRepository bag = new ShoppingBagRepository(database.bagItemDAO());
        // An empty bag reports null, not 0.
        assertNull(run(bag::getBagItemsCount));
        run(c -> bag.insert(item("milk-1", "0001111041700", 3, false), c));
        run(c -> bag.insert(item("bananas-1", "0000000004011", 1, true), c));
        // The count sums quantities, not rows: 3 of milk plus 1 of bananas gives 4.
        assertEquals(Integer.valueOf(4), run(bag::getBagItemsCount));
        assertTrue(run(bag::doesBagHaveWeightedItems));
        List<SbgBagItem> unweighed = run(bag::getUnweighedBagItems);
        // Only the item built with weightRequired set to true is unweighed.
        assertEquals("bananas-1", unweighed.get(0).getUniqueUpc());

        // Restrictions are given by UPC, while rows come back with their uniqueUpc, so the milk
        // code marks milk-1.
        run(c -> bag.setBagItemWithQuantityRestrictions(Collections.singletonList("0001111041700"), c));
        List<SbgBagItem> restricted = run(bag::getQuantityRestrictionItems);
        assertEquals(1, restricted.size());
        assertEquals("milk-1", restricted.get(0).getUniqueUpc());

        // Price status is also set by UPC.
        run(c -> bag.updateBagItemsPriceStatus(Arrays.asList("0000000004011"), SbgItemPriceStatus.NEEDS_PRICED, c));
        List<SbgBagItem> toPrice = run(c -> bag.getBagItemsByPriceStatus(SbgItemPriceStatus.NEEDS_PRICED, c));
        assertEquals("bananas-1", toPrice.get(0).getUniqueUpc());

        // delete takes the uniqueUpc; removing milk-1 drops its 3 from the count and leaves
        // bananas' 1.
        run(c -> bag.delete("milk-1", c));
        assertEquals(Integer.valueOf(1), run(bag::getBagItemsCount));
    }

    /**
     * Builds a bag row that starts PRICED and uses upc for two of its code fields; only the unique
     * id, code, quantity and weight flag vary between calls.
     */
    private static SbgBagItem item(String uniqueUpc, String upc, int quantity, boolean weightRequired) {
        return new SbgBagItem(uniqueUpc, upc, upc, "item " + upc, quantity, 1.0, 1.0, false, false,
                weightRequired, false, "UPCA", System.currentTimeMillis(), "021", "00412",
                SbgItemPriceStatus.PRICED, false, false, 0.0, false, false, false);
    }
}
