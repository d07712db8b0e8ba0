/*
 * Puts DidYouForgetViewModel into the multibound map of view models under its class key, where a
 * factory reading that map can find it by the class the fragment asks for.
 */
package com.taltelin.mobile.newcart.injection

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.newcart.ui.didyouforget.DidYouForgetViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The view model of the cart's "Did you forget" section.
 */
@Module
abstract class DidYouForgetModule {

    @Binds
    @IntoMap
    @ViewModelKey(DidYouForgetViewModel::class)
    abstract fun bindDidYouForgetViewModel(viewModel: DidYouForgetViewModel): ViewModel
}
