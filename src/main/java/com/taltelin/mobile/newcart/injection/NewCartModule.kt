package com.taltelin.mobile.newcart.injection

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.newcart.ui.items.CartListViewModel
import com.taltelin.mobile.newcart.ui.tabs.CartTabViewModel
import com.taltelin.mobile.newcart.ui.unresolved.CartUnresolvedItemViewModel
import com.taltelin.mobile.newcart.ui.unresolved.WhatIsUnresolvedViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The view models of the cart screen's fragments. Installed in each fragment's subcomponent,
 * under the cart activity's, so they share its activity-scoped CartState and CartLiveData.
 */
@Module
abstract class NewCartModule {

    @Binds
    @IntoMap
    @ViewModelKey(CartTabViewModel::class)
    abstract fun bindCartTabViewModel(viewModel: CartTabViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CartListViewModel::class)
    abstract fun bindCartListViewModel(viewModel: CartListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CartUnresolvedItemViewModel::class)
    abstract fun bindCartUnresolvedItemViewModel(viewModel: CartUnresolvedItemViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WhatIsUnresolvedViewModel::class)
    abstract fun bindWhatIsUnresolvedViewModel(viewModel: WhatIsUnresolvedViewModel): ViewModel
}
