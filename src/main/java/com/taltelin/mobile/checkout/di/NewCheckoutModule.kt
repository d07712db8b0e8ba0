package com.taltelin.mobile.checkout.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.controller.CheckoutController
import com.taltelin.mobile.checkout.controller.CheckoutHost
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewFragment
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewViewModel
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionViewModel
import com.taltelin.mobile.checkout.ui.itemresolution.NewItemResolutionFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The checkout screen: its controller serves as the steps' host, the wallet that pays for the
 * order, and the injectors of its step fragments (the cart review, the replacement of an item
 * that can't be had).
 */
@Module(includes = [WalletServiceModule::class])
abstract class NewCheckoutModule {

    @Binds
    abstract fun bindCheckoutHost(controller: CheckoutController): CheckoutHost

    @FragmentScope
    @ContributesAndroidInjector(modules = [CartReviewStepModule::class])
    abstract fun contributeCartReviewFragment(): CartReviewFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ItemResolutionStepModule::class])
    abstract fun contributeNewItemResolutionFragment(): NewItemResolutionFragment
}

/**
 * The cart review step's view model.
 */
@Module
abstract class CartReviewStepModule {

    @Binds
    @IntoMap
    @ViewModelKey(CartReviewViewModel::class)
    abstract fun bindCartReviewViewModel(viewModel: CartReviewViewModel): ViewModel
}

/**
 * The item-fallout step's view model: replacements for an item the store can't fulfill.
 */
@Module
abstract class ItemResolutionStepModule {

    @Binds
    @IntoMap
    @ViewModelKey(ItemResolutionViewModel::class)
    abstract fun bindItemResolutionViewModel(viewModel: ItemResolutionViewModel): ViewModel
}
