package com.taltelin.mobile.mypurchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.mypurchases.common.model.OrderStatus;
import com.taltelin.mobile.mypurchases.common.model.OrderSummary;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesApi;
import com.taltelin.mobile.mypurchases.common.network.dto.ReceiptHistoryDTO;
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImage;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order-history service as the app's API reads it: receipt pages, the receipt image, and
 * cancelling a pending order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryApiTest extends BackendTestSupport {

    private MyPurchasesApi api() {
        Application app = RuntimeEnvironment.getApplication();
        return BackendTestSupport.appRetrofit().create(MyPurchasesApi.class);
    }

    /** Receipts come newest first in pages; only the page that reaches the end is the last. */
    @Test
    public void receiptsArePagedNewestFirst() throws Exception {
        ReceiptHistoryDTO first = api().getReceiptSummaries(1, 2).execute().body();
        ReceiptHistoryDTO second = api().getReceiptSummaries(2, 2).execute().body();

        assertEquals("R-1001", first.getReceipts().get(0).getTransactionId());
        assertFalse(first.isLastPage());
        assertEquals(1, second.getReceipts().size());
        assertTrue(second.isLastPage());
    }

    /** The receipt image reads as a valid receipt with its printed lines. */
    @Test
    public void receiptImageHasItsLines() throws Exception {
        ReceiptImage receipt = api().getReceiptImage("014", "00123", "7", "2026-12-01", "R-1001", null, null)
                .execute().body().getIfValid();

        assertEquals("2026-12-01", receipt.getDate());
        assertEquals(4, receipt.getLines().size());
    }

    /** A pending order can be cancelled once; it then lists as cancelled and a second cancel is refused. */
    @Test
    public void pendingOrderCancelsOnce() throws Exception {
        assertTrue(api().cancelOrder("PU-2001").execute().isSuccessful());

        OrderSummary order = api().getKCPOrderSummaries("Canceled", null).execute().body().getOrders().get(0);
        assertEquals("PU-2001", order.getOrderNo());
        assertEquals(OrderStatus.CANCELED, order.getStatus());
        assertEquals(409, api().cancelOrder("PU-2001").execute().code());
    }
}
