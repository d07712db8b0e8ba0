package com.taltelin.mobile.instore.v3.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.instore.v3.models.InStoreSearchListViewModel
import com.taltelin.mobile.instore.v3.models.InStoreV3ViewModel
import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * This module is used to inject the view models for in-store search.
 */
@Module(includes = [SearchHistoryModule::class])
internal abstract class InStoreV3Module {

    /**
     * Binds [InStoreSearchListViewModel]
     */
    @ViewModelKey(InStoreSearchListViewModel::class)
    @Binds
    @IntoMap
    @Suppress("unused")
    internal abstract fun bindInStoreSearchListViewModel(
        inStoreSearchListViewModel: InStoreSearchListViewModel
    ): ViewModel

    /**
     * Binds [InStoreV3ViewModel]
     */
    @ViewModelKey(InStoreV3ViewModel::class)
    @Binds
    @IntoMap
    @Suppress("unused")
    internal abstract fun bindInStoreV3ViewModel(
        inStoreV3ViewModel: InStoreV3ViewModel
    ): ViewModel
}
