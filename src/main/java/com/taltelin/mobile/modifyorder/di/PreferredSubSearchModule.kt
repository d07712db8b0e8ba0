package com.taltelin.mobile.modifyorder.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.modifyorder.viewmodels.PreferredSubSearchViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The preferred-substitute picker's view model, shared by the modify screen (its search field) and
 * the picker.
 */
@Module
abstract class PreferredSubSearchModule {

    @Binds
    @IntoMap
    @ViewModelKey(PreferredSubSearchViewModel::class)
    abstract fun bindPreferredSubSearchViewModel(viewModel: PreferredSubSearchViewModel): ViewModel
}
