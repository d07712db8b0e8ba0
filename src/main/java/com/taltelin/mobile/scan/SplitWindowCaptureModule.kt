package com.taltelin.mobile.scan

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Binds the split-window scanner's view model into the view model map of its activity.
 */
@Module
abstract class SplitWindowCaptureModule {

    @Binds
    @IntoMap
    @ViewModelKey(SplitWindowCaptureViewModel::class)
    abstract fun bindSplitWindowCaptureViewModel(viewModel: SplitWindowCaptureViewModel): ViewModel
}
