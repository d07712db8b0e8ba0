package com.taltelin.mobile.instore.dagger

import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import dagger.Module
import dagger.Provides

/**
 * Provides the in-store mode helper to the screens that can be opened from the in-store screens.
 */
@Module
class InStoreProviderModule {
    @Provides
    @JvmName("provideInStoreComponentUtils\$app_fredmeyerRelease")
    internal fun provideInStoreComponentUtils(): InStoreComponentUtils = InStoreComponentUtils()
}
