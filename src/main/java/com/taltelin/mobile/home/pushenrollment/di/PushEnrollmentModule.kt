package com.taltelin.mobile.home.pushenrollment.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.home.pushenrollment.viewmodel.PushEnrollmentViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Push Enrollment dagger ViewModel module
 */
@Module
abstract class PushEnrollmentModule {
    /**
     * Binds PushEnrollmentViewModel to ViewModelFactory, with key PushEnrollmentViewModel::class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PushEnrollmentViewModel::class)
    abstract fun bindPushEnrollmentViewModel(viewModel: PushEnrollmentViewModel): ViewModel
}
