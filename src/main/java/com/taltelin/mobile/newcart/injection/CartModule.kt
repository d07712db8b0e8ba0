/*
 * Supplies the cart's two Retrofit service interfaces, each created from the Retrofit instance the
 * graph injects.
 */
package com.taltelin.mobile.newcart.injection

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint
import com.taltelin.mobile.productrecommendations.servicemaanger.RecommendationsEndPoint
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The cart's backend endpoints.
 */
@Module
abstract class CartModule {

    companion object {
        /**
         * Unscoped, so each injection gets a new proxy from Retrofit.create. Every proxy shares
         * that Retrofit's base URL and converters.
         */
        @Provides
        fun provideCartRetrofitEndpoint(retrofit: Retrofit): CartRetrofitEndPoint =
            retrofit.create(CartRetrofitEndPoint::class.java)

        @Provides
        fun provideProductRecommendation(retrofit: Retrofit): RecommendationsEndPoint =
            retrofit.create(RecommendationsEndPoint::class.java)
    }
}
