package com.taltelin.mobile.modifyorder.network;

import com.taltelin.mobile.http.Call;
import com.taltelin.mobile.util.app.ErrorResponse;

import retrofit2.http.Headers;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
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

    /**
     * Submits the changes sent for the placed (sub)order (see the cart service's modify sync): the
     * order becomes the changed one and is charged again to its card.
     *
     * @param subOrderId the sub-order number of the order being changed
     * @return the call; its reply has the changed order's item count and total
     */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/order/{subOrderId}/modify/release")
    Call<ReleasedModification, ErrorResponse> release(@Path("subOrderId") String subOrderId);
}
