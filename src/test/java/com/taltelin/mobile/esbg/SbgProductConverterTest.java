/*
 * Builds SBGProductConverter over the shared Room database, with product and exception cache
 * repositories fed from raw resources. It turns scans into SbgEnrichedProduct values and those
 * into SbgBagItem rows. The deli case needs no stored rows. The offline case loads the product
 * cache first so that its lookup has rows to find. Suspending calls go through run, and the tables
 * are cleared after each test because the database outlives the test instance.
 */
package com.taltelin.mobile.esbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.mobile.R;
import com.taltelin.mobile.esbg.model.SbgBagItem;
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct;
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus;
import com.taltelin.mobile.esbg.model.data.SBGProductConverter;
import com.taltelin.mobile.esbg.repository.ExceptionsCacheRepository;
import com.taltelin.mobile.esbg.repository.LoadExceptionsCacheFromFileUseCase;
import com.taltelin.mobile.esbg.repository.LoadProductCacheFromFileUseCase;
import com.taltelin.mobile.esbg.repository.ProductCacheRepository;
import com.taltelin.mobile.esbg.room.EsbgDatabase;

import java.util.function.Function;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import me.dm7.barcodescanner.zbar.BarcodeFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A scanned product becomes a bag row: labels priced by their barcode go in priced and ready, a
 * product known only from the offline cache waits for its price and needs attention.
 */
@RunWith(RobolectricTestRunner.class)
public class SbgProductConverterTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final EsbgDatabase database = EsbgDatabase.getInstance(app);
    private final ProductCacheRepository products = new ProductCacheRepository(database.productCacheDAO(),
            new LoadProductCacheFromFileUseCase(app, R.raw.esbg_upc_cache));
    /**
     * The converter reads from the same products repository that the offline test loads, so
     * loading that repository is enough for lookups.
     */
    private final SBGProductConverter converter = new SBGProductConverter(products, app,
            new ExceptionsCacheRepository(database.exceptionsCacheDAO(),
                    new LoadExceptionsCacheFromFileUseCase(app, R.raw.esbg_item_exceptions)));

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function<Continuation, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.apply(cont));
    }

    @After
    public void emptyTheDatabase() throws InterruptedException {
        // Runs off the test thread, with join waiting for it, because Room does not allow
        // clearAllTables on the main thread.
        Thread clear = new Thread(database::clearAllTables);
        clear.start();
        clear.join();
    }

    @Test
    public void aDeliLabelGoesIntoTheBagAtItsBarcodePrice() {
        // The first argument is null, so the product comes from the scanned label alone.
        SbgEnrichedProduct deli = converter.createWooHooOrDeliSbgProduct(null,
                ScanBarcodeRulesTest.scan("212345004995", BarcodeFormat.UPCA));
        assertTrue(deli.isDeli());
        assertEquals("WooHoo! Deal", deli.getTitle());
        assertEquals(4.99, deli.getApplicableUnitPrice(), 0.001);

        // A priced deli product gives a row that starts PRICED, keeps the 4.99 unit price and
        // needs no attention.
        SbgBagItem row = converter.buildSbgBagItem(deli, null);
        assertEquals(SbgItemPriceStatus.PRICED, row.getPriceStatus());
        assertEquals(4.99, row.getRegularUnitPrice(), 0.001);
        assertTrue(row.getDeliItem());
        assertFalse(row.getNeedAttention());
    }

    @Test
    public void anOfflineScanWaitsForItsPrice() throws Exception {
        // Without this load the cache is empty, and the milk lookup finds nothing.
        run(products::loadProductCache);
        // Two forms of the scanned code are passed; the first is the form the cache is keyed by,
        // and it also serves as the fallback title below.
        SbgEnrichedProduct milk = run(c -> converter.createOfflineSbgProduct("0001111041700", "011110417005", c));
        assertEquals("Whole Milk 1 gal", milk.getTitle());
        assertTrue(milk.isCached());

        SbgBagItem row = converter.buildSbgBagItem(milk, null);
        // The cached product has a title but no price here, so the row waits as NEEDS_PRICED and
        // is flagged for attention.
        assertEquals(SbgItemPriceStatus.NEEDS_PRICED, row.getPriceStatus());
        assertTrue(row.getNeedAttention());

        SbgEnrichedProduct unknown = run(c -> converter.createOfflineSbgProduct("0009999999999", "009999999999", c));
        // A code that is not in the cache still yields a product, titled with the code itself.
        assertEquals("0009999999999", unknown.getTitle());
    }
}
