/*
 * Adds four view models from the cart review and checkout flow to Dagger's multibound map of
 * ViewModel, keying each entry by its class through ViewModelKey. Each abstract @Binds method has
 * no body: it tells Dagger to supply the concrete class, built by its injectable constructor, as
 * the map value.
 */
package com.taltelin.mobile.checkout.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewViewModel
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutViewModel
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionViewModel
import com.taltelin.mobile.checkout.ui.pricechange.CheckoutPriceChangeViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class CartReviewModule {
    /**
     * A new screen needs another method shaped like these, and a key already in the map fails
     * Dagger's graph validation.
     */
    @ViewModelKey(CartReviewViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun bindCartReviewViewModel(cartReviewViewModel: CartReviewViewModel): ViewModel

    @ViewModelKey(CheckoutPriceChangeViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun bindCheckoutPriceChangeViewModel(checkoutPriceChangeViewModel: CheckoutPriceChangeViewModel): ViewModel

    @ViewModelKey(ItemResolutionViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun bindItemResolutionViewModel(itemResolutionViewModel: ItemResolutionViewModel): ViewModel

    @ViewModelKey(ItemFalloutViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun bindItemFalloutViewModel(itemFalloutViewModel: ItemFalloutViewModel): ViewModel

}
