/*
 * Dagger module that creates the PreferredStoreApi client from the Retrofit instance the graph
 * provides, with no scope on the provider.
 */
package com.taltelin.mobile.storelocator

import com.taltelin.mobile.preferredstore.service.PreferredStoreApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class PreferredStoreApiModule {
    @Provides
    fun providePreferredStoreService(retrofit: Retrofit): PreferredStoreApi {
        return retrofit.create(PreferredStoreApi::class.java)
    }
}
