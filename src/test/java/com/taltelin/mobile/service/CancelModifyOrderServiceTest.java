/*
 * Runs the order-change cancel service synchronously through Robolectric's intent service
 * controller, with a handler that records either outcome in fields. cancel clears both fields,
 * builds the service, calls handleIntent and idles the main looper so that callbacks posted there
 * arrive before the assertions. The test then expects an empty success bundle for one order and
 * the refusal message for another.
 */
package com.taltelin.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.taltelin.mobile.BackendTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The service that drops the changes begun on a placed order answers through the caller's handler:
 * an empty reply when the order's changes were dropped, the server's message when it refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelModifyOrderServiceTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private String error;
    private Bundle success;

    private void cancel(String subOrderId) {
        // Cleared on each call so that a result from the previous call cannot satisfy the next
        // assertion.
        error = null;
        success = null;
        ServiceHandler handler = new ServiceHandler() {
            @Override
            public void onSuccess(Bundle data) {
                success = data;
            }

            @Override
            public void onError(String errorMessage) {
                error = errorMessage;
            }
        };
        Robolectric.buildIntentService(CancelModifyOrderService.class,
                CancelModifyOrderService.buildIntentWith(app, subOrderId, handler)).create().handleIntent();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dropsTheChangesOfAnOrderInProgressAndReportsARefusal() {
        cancel("PU-2001");
        assertNull(error);
        assertEquals(0, success.size());

        cancel("SH-3001");
        assertEquals("Order SH-3001 can no longer be changed.", error);
    }
}
