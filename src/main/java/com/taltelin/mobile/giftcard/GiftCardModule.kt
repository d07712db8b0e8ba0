/*
 * Supplies GiftCardService to the gift card screen's subcomponent by letting the shared Retrofit
 * instance build an implementation of the interface.
 */
package com.taltelin.mobile.giftcard

import com.taltelin.mobile.giftcard.balance.GiftCardService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object GiftCardModule {

    @Provides
    @JvmStatic
    @JvmName("provideGiftCardService\$app_fredmeyerRelease")
    internal fun provideGiftCardService(retrofit: Retrofit): GiftCardService =
        retrofit.create(GiftCardService::class.java)
}
