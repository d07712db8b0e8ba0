package com.taltelin.mobile.mypurchases.addallresult.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.mypurchases.addallresult.AddAllResultViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Provides the view model of the add all result screen.
 */
@Module
interface AddAllResultModule {

    /**
     * Add all result ViewModel
     */
    @Binds
    @IntoMap
    @ViewModelKey(AddAllResultViewModel::class)
    fun bindAddAllResultViewModel(viewModel: AddAllResultViewModel): ViewModel
}
