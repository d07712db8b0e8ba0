package com.taltelin.mobile.myaccount.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.myaccount.ui.MyAccountViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Adds MyAccountViewModel to the multibound ViewModel map of the account hub's screens.
 */
@Module
abstract class MyAccountViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(MyAccountViewModel::class)
    abstract fun bindsMyAccountViewModel(viewModel: MyAccountViewModel): ViewModel
}
