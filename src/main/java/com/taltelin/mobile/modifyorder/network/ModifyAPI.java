package com.taltelin.mobile.modifyorder.network;

import com.taltelin.mobile.http.Call;
import com.taltelin.mobile.util.app.ErrorResponse;

import retrofit2.http.Headers;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

/**
 * The order-change service of a placed order.
 */
public interface ModifyAPI {

    /**
     * Drops the changes begun on the placed (sub)order, which stays as it was placed.
     *
     * @param subOrderId the sub-order number of the order being changed
     * @return the call; a successful reply has no body
     */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @DELETE("/mobilecheckout/api/v1/order/{subOrderId}/modify")
    Call<Void, ErrorResponse> cancel(@Path("subOrderId") String subOrderId);
}
