package com.taltelin.mobile.checkout.di

import com.taltelin.mobile.checkout.cards.SelectCardContract
import com.taltelin.mobile.checkout.cards.SelectCardPresenter
import dagger.Binds
import dagger.Module

/**
 * The card picker's presenter, with the wallet service its cards come from.
 */
@Module(includes = [WalletServiceModule::class])
abstract class SelectCardModule {

    @Binds
    abstract fun bindSelectCardPresenter(presenter: SelectCardPresenter): SelectCardContract.Presenter
}
