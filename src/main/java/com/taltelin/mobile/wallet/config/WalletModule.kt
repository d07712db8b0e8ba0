package com.taltelin.mobile.wallet.config

import com.taltelin.mobile.checkout.di.WalletServiceModule
import dagger.Module

/**
 * The bindings of the wallet's card screen beyond the app's own: the wallet service its card list
 * comes from.
 */
@Module(includes = [WalletServiceModule::class])
internal abstract class WalletModule
