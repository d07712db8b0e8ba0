package com.taltelin.mobile.moreinfo.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.moreinfo.FaqViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * A Dagger module for use with Dagger Android injection (i.e. support library injections)
 * Provide view models here
 */
@Module
abstract class FaqModule {

    /**
     * Puts FaqViewModel into the ViewModel map under its class key. Binding the same key twice in
     * one component fails Dagger's duplicate-key check.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FaqViewModel::class)
    abstract fun bindFaqViewModel(viewModel: FaqViewModel): ViewModel
}
