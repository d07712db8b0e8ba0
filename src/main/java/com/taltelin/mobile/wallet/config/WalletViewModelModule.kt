package com.taltelin.mobile.wallet.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import com.taltelin.mobile.wallet.viewmodel.PaymentCardLinksViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The wallet's view models, by class, for the view model factory.
 */
@Module
abstract class WalletViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(PaymentCardLinksViewModel::class)
    abstract fun bindsPaymentCardLinksViewModel(viewModel: PaymentCardLinksViewModel): ViewModel
}
