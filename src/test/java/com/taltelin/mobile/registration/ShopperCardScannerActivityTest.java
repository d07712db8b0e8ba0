package com.taltelin.mobile.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltelin.mobile.instore.InStoreTestSupport;
import com.taltelin.mobile.registration.ui.ShopperCardScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shopper card scanner, started by its intent (nothing in the app starts it): a scanned card
 * comes back to the caller without its leading zero, with the barcode's format.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopperCardScannerActivityTest extends InStoreTestSupport {

    @Test
    public void aScannedCardReturnsItsNumberWithoutTheLeadingZero() throws Exception {
        Intent intent = ShopperCardScannerActivity.Companion.buildShopperCardScannerActivityIntent(RuntimeEnvironment.getApplication());
        ShopperCardScannerActivity scanner = Robolectric.buildActivity(ShopperCardScannerActivity.class, intent).setup().get();
        scan(scanner, "0400123456785", 13);

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("400123456785", result.getStringExtra("EXTRA_RESULT"));
        assertEquals("EAN13", result.getStringExtra("EXTRA_RESULT_FORMAT"));
    }
}
