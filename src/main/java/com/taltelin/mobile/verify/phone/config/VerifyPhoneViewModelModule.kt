package com.taltelin.mobile.verify.phone.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import com.taltelin.mobile.verify.phone.ui.VerifyPhoneViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * View model module for the verify phone feature.
 */
@Module
abstract class VerifyPhoneViewModelModule {

    /**
     * Binds [VerifyPhoneViewModel] into the [ViewModel] map, keyed by its class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VerifyPhoneViewModel::class)
    abstract fun bindsVerifyPhoneViewModel(viewModel: VerifyPhoneViewModel): ViewModel
}
