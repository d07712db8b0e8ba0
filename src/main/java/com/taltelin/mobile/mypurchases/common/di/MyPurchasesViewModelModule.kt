/*
 * Binds four my-purchases view models into a Dagger multibound map of ViewModel, each keyed by the
 * class given to ViewModelKey. Code that injects this map can create a view model by looking up
 * its class. The included modules supply the API, checkout service, preferred store and vendor
 * inbox bindings that these view models may depend on.
 */
package com.taltelin.mobile.mypurchases.common.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.config.CheckoutServiceAPIModule
import com.taltelin.mobile.mypurchases.MyPurchasesStateViewModel
import com.taltelin.mobile.mypurchases.actions.MyPurchasesActionViewModel
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.list.MyPurchasesListViewModel
import com.taltelin.mobile.storelocator.PreferredStoreApiModule
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import com.taltelin.mobile.vendorinbox.di.VendorInboxModule
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Dagger dependencies for my purchases view models.
 */
@Module(
    includes = [
        MyPurchasesNetworkModule::class,
        CheckoutServiceAPIModule::class,
        PreferredStoreApiModule::class,
        VendorInboxModule::class
    ]
)
interface MyPurchasesViewModelModule {

    @ViewModelKey(MyPurchasesListViewModel::class)
    @Binds
    @IntoMap
    fun bindMyPurchasesListViewModel(viewModel: MyPurchasesListViewModel): ViewModel

    /**
     * Only the ViewModelKey class decides the map entry, not the method name, and a repeated key
     * anywhere in the same map fails the Dagger build.
     */
    @ViewModelKey(MyPurchasesStateViewModel::class)
    @Binds
    @IntoMap
    fun bindMyPurchasesViewModel(stateViewModel: MyPurchasesStateViewModel): ViewModel

    @ViewModelKey(MyPurchasesActionViewModel::class)
    @Binds
    @IntoMap
    fun bindMyPurchasesActionViewModel(viewModel: MyPurchasesActionViewModel): ViewModel

    @ViewModelKey(MyPurchasesDetailsViewModel::class)
    @Binds
    @IntoMap
    fun bindMyPurchasesDetailsViewModel(viewModel: MyPurchasesDetailsViewModel): ViewModel
}
