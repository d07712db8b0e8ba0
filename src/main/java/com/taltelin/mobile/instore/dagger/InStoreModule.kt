package com.taltelin.mobile.instore.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.instore.model.InStoreOnBoardingViewModel
import com.taltelin.mobile.instore.model.InStoreSbgLiteNoticeViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The view models of the in-store screens: the in-store on-boarding and the Scan, Bag & Go Lite
 * notice.
 */
@Module
abstract class InStoreModule {

    @Binds
    @IntoMap
    @ViewModelKey(InStoreOnBoardingViewModel::class)
    abstract fun bindInStoreOnBoardingViewModel(viewModel: InStoreOnBoardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InStoreSbgLiteNoticeViewModel::class)
    abstract fun bindInStoreSbgLiteNoticeViewModel(viewModel: InStoreSbgLiteNoticeViewModel): ViewModel
}
