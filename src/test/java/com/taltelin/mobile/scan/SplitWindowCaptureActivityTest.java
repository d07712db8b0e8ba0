/*
 * Runs the barcode scanner screen after the inherited support class sets up in-store shopping near
 * "45211". Each test builds the screen from its read-barcode intent, passes a barcode to the
 * inherited scan helper and waits for the lookup to finish before asserting. A barcode the store
 * sells fills in the title and price, and the add-to-cart button then reports the cart count. A
 * barcode it does not sell shows a no-product status and keeps the add button hidden.
 */
package com.taltelin.mobile.scan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.instore.InStoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The product scanner: a scanned barcode shows the store's product, which can go into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitWindowCaptureActivityTest extends InStoreTestSupport {

    @Test
    public void scanningShowsTheProductAndAddsItToTheCart() throws Exception {
        shopInStoreNear("45211");
        Activity activity = Robolectric.buildActivity(SplitWindowCaptureActivity.class,
                SplitWindowCaptureActivity.buildReadBarcodeIntent(RuntimeEnvironment.getApplication(), null))
                .setup().get();
        scan(activity, "0001111041700", 12);
        TextView title = activity.findViewById(R.id.split_window_product_title);
        waitUntil(() -> title.getVisibility() == View.VISIBLE);
        assertEquals("Whole Milk 1 gal", title.getText().toString());
        assertEquals("$2.99", ((TextView) activity.findViewById(R.id.split_window_product_price)).getText().toString());

        activity.findViewById(R.id.split_window_add_to_cart).performClick();
        TextView status = activity.findViewById(R.id.split_window_status);
        // The wait is on the status prefix, so it covers the add-to-cart call before the full text
        // is checked.
        waitUntil(() -> status.getText().toString().startsWith("Added"));
        assertEquals("Added to cart (1 in cart)", status.getText().toString());
    }

    @Test
    public void aBarcodeTheStoreDoesNotSellIsReported() throws Exception {
        shopInStoreNear("45211");
        Activity activity = Robolectric.buildActivity(SplitWindowCaptureActivity.class,
                SplitWindowCaptureActivity.buildReadBarcodeIntent(RuntimeEnvironment.getApplication(), null))
                .setup().get();
        scan(activity, "0009999999999", 12);
        TextView status = activity.findViewById(R.id.split_window_status);
        waitUntil(() -> status.getText().toString().startsWith("No product"));
        // The add button stays GONE for a product the store does not sell, so nothing can be
        // added.
        assertEquals(View.GONE, activity.findViewById(R.id.split_window_add_to_cart).getVisibility());
    }
}
