package com.taltelin.mobile.registration.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.registration.ui.StoreSelectionViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class StoreSelectionModule {

    /**
     * Adds StoreSelectionViewModel to the multibound ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StoreSelectionViewModel::class)
    abstract fun bindStoreSelectionViewModel(viewModel: StoreSelectionViewModel): ViewModel
}
