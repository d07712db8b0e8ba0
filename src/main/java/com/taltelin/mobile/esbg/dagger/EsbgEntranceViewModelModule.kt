package com.taltelin.mobile.esbg.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.esbg.model.SbgEntranceViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The view model of entering Scan, Bag & Go, on its home screen.
 */
@Module
abstract class EsbgEntranceViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(SbgEntranceViewModel::class)
    abstract fun bindSbgEntranceViewModel(sbgEntranceViewModel: SbgEntranceViewModel): ViewModel
}
