/*
 * Contributes the scan-bag-go ViewModels to Dagger's multibound ViewModel map. Each @Binds
 * @IntoMap method adds one entry keyed by ViewModelKey, so code that receives the map can look a
 * ViewModel up by its class. The module also pulls in the repository, cart, wallet, checkout and
 * product-validation modules, whose bindings become available wherever this module is installed.
 */
package com.taltelin.mobile.esbg.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.config.CheckoutServiceAPIModule
import com.taltelin.mobile.checkout.di.WalletServiceModule
import com.taltelin.mobile.esbg.model.SbgCheckoutViewModel
import com.taltelin.mobile.esbg.model.SbgHomeViewModel
import com.taltelin.mobile.esbg.model.SbgPaymentViewModel
import com.taltelin.mobile.esbg.model.SbgProductViewModel
import com.taltelin.mobile.esbg.model.SbgScanScaleViewModel
import com.taltelin.mobile.esbg.model.SbgTransferToScoConfirmationViewModel
import com.taltelin.mobile.esbg.model.SbgTransferToScoViewModel
import com.taltelin.mobile.newcart.injection.CartModule
import com.taltelin.mobile.shoppinglist.di.ShoppingListRepositoryModule
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import commons.dagger.ProductValidationApiModule
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * EnhancedScanBagGoFeatureModule installs this module in every contributed subcomponent. The
 * included modules are therefore repeated in each subcomponent rather than shared from the parent.
 */
@Module(
    includes = [
        ShoppingListRepositoryModule::class,
        CartModule::class,
        WalletServiceModule::class,
        CheckoutServiceAPIModule::class,
        ProductValidationApiModule::class
    ]
)
internal abstract class EnhancedScanBagGoModule {

    @Binds
    @IntoMap
    @ViewModelKey(SbgCheckoutViewModel::class)
    internal abstract fun bindSbgCheckoutViewModel(
        sbgCheckoutViewModel: SbgCheckoutViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SbgHomeViewModel::class)
    internal abstract fun bindSbgHomeViewModel(
        sbgHomeViewModel: SbgHomeViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SbgPaymentViewModel::class)
    internal abstract fun bindSbgPaymentViewModel(
        sbgPaymentViewModel: SbgPaymentViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SbgProductViewModel::class)
    internal abstract fun bindSbgProductViewModel(
        sbgProductViewModel: SbgProductViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SbgScanScaleViewModel::class)
    internal abstract fun bindSbgScanScaleViewModel(
        sbgScanScaleViewModel: SbgScanScaleViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SbgTransferToScoConfirmationViewModel::class)
    internal abstract fun bindSbgTransferToScoConfirmationViewModel(
        sbgTransferToScoConfirmationViewModel: SbgTransferToScoConfirmationViewModel
    ): ViewModel

    /**
     * Binding a new ViewModel needs one more method of this shape; without it, the map has no
     * entry for that class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SbgTransferToScoViewModel::class)
    internal abstract fun bindSbgTransferToScoViewModel(
        sbgTransferToScoViewModel: SbgTransferToScoViewModel
    ): ViewModel
}
