package com.taltelin.mobile.user.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * View model module for the forgot password flow.
 */
@Module
abstract class ForgotPasswordModule {

    /**
     * Binds [ForgotPasswordViewModel] into the [ViewModel] map, keyed by its class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ForgotPasswordViewModel::class)
    abstract fun bindsForgotPasswordViewModel(viewModel: ForgotPasswordViewModel): ViewModel
}
