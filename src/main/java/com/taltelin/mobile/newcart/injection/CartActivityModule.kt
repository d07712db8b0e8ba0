package com.taltelin.mobile.newcart.injection

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.newcart.CartActivityViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The cart activity's own view model, and the injectors of its fragments.
 */
@Module(includes = [CartActivityFragmentModule::class])
abstract class CartActivityModule {

    @Binds
    @IntoMap
    @ViewModelKey(CartActivityViewModel::class)
    abstract fun bindCartActivityViewModel(viewModel: CartActivityViewModel): ViewModel
}
