/*
 * Supplies the scan-bag-go Room DAOs and the two file-backed cache loaders. The DAOs are taken
 * from EsbgDatabase.getInstance(context), and each loader is given a fixed raw resource to read.
 */
package com.taltelin.mobile.esbg.dagger

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.repository.LoadExceptionsCacheFromFileUseCase
import com.taltelin.mobile.esbg.repository.LoadProductCacheFromFileUseCase
import com.taltelin.mobile.esbg.repository.SbgBagItemDAO
import com.taltelin.mobile.esbg.repository.SbgExceptionsItemDAO
import com.taltelin.mobile.esbg.repository.SbgProductCacheItemDAO
import com.taltelin.mobile.esbg.room.EsbgDatabase
import dagger.Module
import dagger.Provides

@Module
class EnhancedScanBagGoProviderModule {

    /**
     * None of these providers is scoped, so every injection calls the provider again and receives
     * whatever getInstance and the DAO accessor return.
     */
    @Provides
    internal fun provideSbgBagItemDAO(context: Context): SbgBagItemDAO = EsbgDatabase.getInstance(context).bagItemDAO()

    @Provides
    internal fun provideSbgExceptionsItemDAO(context: Context): SbgExceptionsItemDAO =
        EsbgDatabase.getInstance(context).exceptionsCacheDAO()

    @Provides
    internal fun provideSbgProductCacheItemDAO(context: Context): SbgProductCacheItemDAO =
        EsbgDatabase.getInstance(context).productCacheDAO()

    /**
     * The raw resource id is fixed here, so callers cannot choose the file. esbg_item_exceptions
     * feeds the exceptions loader and esbg_upc_cache feeds the product loader.
     */
    @Provides
    internal fun provideLoadExceptionsCacheUseCase(context: Context): LoadExceptionsCacheFromFileUseCase =
        LoadExceptionsCacheFromFileUseCase(context, R.raw.esbg_item_exceptions)

    @Provides
    internal fun provideLoadProductCacheUseCase(context: Context): LoadProductCacheFromFileUseCase =
        LoadProductCacheFromFileUseCase(context, R.raw.esbg_upc_cache)
}
