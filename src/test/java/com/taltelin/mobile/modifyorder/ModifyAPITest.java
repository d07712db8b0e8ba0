/*
 * Calls the order-modify cancel endpoint through the app's Retrofit setup for three order ids,
 * then checks the status codes and the error detail that come back.
 */
package com.taltelin.mobile.modifyorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.modifyorder.network.ModifyAPI;
import com.taltelin.mobile.util.app.ErrorResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dropping the changes begun on a placed order: only an order in progress that can still be
 * changed.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyAPITest extends BackendTestSupport {

    @Test
    public void onlyAnOrderThatCanStillBeChangedHasItsChangesDropped() throws Exception {
        // PU-2001 is an order in progress that can still be changed, so dropping its changes
        // succeeds.
        ModifyAPI api = appRetrofit().create(ModifyAPI.class);
        assertTrue(api.cancel("PU-2001").execute().isSuccessful());

        // SH-3001 is complete, so the call fails with 409 and a detail saying the order can no
        // longer be changed.
        Response<Void, ErrorResponse> complete = api.cancel("SH-3001").execute();
        assertEquals(409, complete.error().getHttpStatus());
        assertTrue(complete.error().getDetailMessage().contains("can no longer be changed"));
        // An unknown order id gives 404.
        assertEquals(404, api.cancel("XX-0000").execute().error().getHttpStatus());
    }
}
