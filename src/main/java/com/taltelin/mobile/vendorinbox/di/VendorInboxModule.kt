/*
 * Dagger wiring for the vendor inbox: the view model goes into the ViewModel map, and the activity
 * gets its own injector.
 */
package com.taltelin.mobile.vendorinbox.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import com.taltelin.mobile.vendorinbox.VendorInboxViewModel
import com.taltelin.mobile.vendorinbox.ui.VendorInboxActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The vendor inbox screen and its view model.
 */
@Module
abstract class VendorInboxModule {

    /**
     * Keyed by the view model's class, so a map-backed factory can build it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VendorInboxViewModel::class)
    abstract fun bindVendorInboxViewModel(viewModel: VendorInboxViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributeVendorInboxActivity(): VendorInboxActivity
}
