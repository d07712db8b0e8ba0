/*
 * Adds each shopping-list view model to a map keyed by its class through @IntoMap and
 * @ViewModelKey, so a view model factory can look up and create the one requested.
 */
package com.taltelin.mobile.shopping_list.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.shopping_list.view_models.CreateNewShoppingListViewModel
import com.taltelin.mobile.shopping_list.view_models.ShoppingListViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ShoppingListViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ShoppingListViewModel::class)
    abstract fun bindShoppingListViewModel(viewModel: ShoppingListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CreateNewShoppingListViewModel::class)
    abstract fun bindCreateNewShoppingListViewModel(viewModel: CreateNewShoppingListViewModel): ViewModel
}
