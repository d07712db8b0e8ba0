/*
 * Adds three ViewModel implementations to a Dagger multibound map keyed by their class, so each
 * can be fetched by type from the injected map.
 */
package com.taltelin.mobile.weeklyads.config

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.circular.vm.ProductsViewModel
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.circular.vm.WeeklyAdItemViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import com.taltelin.mobile.shoppinglist.di.ShoppingListModule
import com.taltelin.mobile.weeklyads.di.WeeklyAdsModule

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Any component that installs this module also gets the bindings of these two modules.
 */
@Module(
    includes = [
        WeeklyAdsModule::class,
        ShoppingListModule::class
    ]
)
abstract class WeeklyAdCircularsModule {

    /**
     * With Binds and IntoMap, Dagger adds the map entry without a provider method; two entries
     * with the same key fail at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProductsViewModel::class)
    internal abstract fun bindProductsViewModel(viewModel: ProductsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WeeklyAdCircularsViewModel::class)
    internal abstract fun bindWeeklyAdCircularsViewModel(viewModel: WeeklyAdCircularsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WeeklyAdItemViewModel::class)
    internal abstract fun bindWeeklyAdItemViewModel(viewModel: WeeklyAdItemViewModel): ViewModel
}
