/*
 * Binds the pending order reminder view model and the purchases action view model into the
 * class-keyed ViewModel map. It also includes the preferred store, purchases and pending order
 * network modules in the same graph.
 */
package com.taltelin.mobile.home.pendingorderreminder.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.home.pendingorderreminder.PendingOrderReminderViewModel
import com.taltelin.mobile.mypurchases.actions.MyPurchasesActionViewModel
import com.taltelin.mobile.mypurchases.common.di.MyPurchasesNetworkModule
import com.taltelin.mobile.storelocator.PreferredStoreApiModule
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(
    includes = [
        PreferredStoreApiModule::class,
        MyPurchasesNetworkModule::class,
        PendingOrderNetworkModule::class,
    ]
)
interface PendingOrderReminderModule {
    @ViewModelKey(PendingOrderReminderViewModel::class)
    @Binds
    @IntoMap
    fun bindPendingOrderReminderViewModel(viewModel: PendingOrderReminderViewModel): ViewModel

    /**
     * Both view models go into one map, so a lookup by either class finds its own binding.
     */
    @ViewModelKey(MyPurchasesActionViewModel::class)
    @Binds
    @IntoMap
    fun bindMyPurchasesActionViewModel(viewModel: MyPurchasesActionViewModel): ViewModel
}
