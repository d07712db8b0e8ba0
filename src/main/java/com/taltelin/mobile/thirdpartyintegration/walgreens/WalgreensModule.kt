/*
 * Adds WalgreensViewModel to the class-keyed ViewModel map that a multibinding factory can read,
 * and brings in PreferredStoreApiModule's bindings.
 */
package com.taltelin.mobile.thirdpartyintegration.walgreens

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.storelocator.PreferredStoreApiModule
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [PreferredStoreApiModule::class])
internal abstract class WalgreensModule {

    /**
     * Dagger must be able to build the parameter type itself, and it stores that instance under
     * the WalgreensViewModel class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WalgreensViewModel::class)
    abstract fun bindWalgreensViewModel(viewModel: WalgreensViewModel): ViewModel
}
