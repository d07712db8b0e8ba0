package com.taltelin.mobile.checkout.di

import com.taltelin.mobile.checkout.cards.SelectCardFragment
import com.taltelin.mobile.checkout.config.CheckoutServiceAPIModule
import com.taltelin.mobile.checkout.controller.NewCheckoutActivity
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The checkout screen's injector, and the pickup reservation dialog's and the card picker's. The
 * dialog is shown over whichever screen offers a reservation, and the picker in the wallet's card
 * screen, so their injectors sit at the top.
 */
@Module(includes = [CheckoutServiceAPIModule::class])
abstract class CheckoutFeatureModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [NewCheckoutModule::class])
    abstract fun contributeNewCheckoutActivity(): NewCheckoutActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [ReservationModule::class])
    abstract fun contributeReservationDialogFragment(): ReservationDialogFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SelectCardModule::class])
    abstract fun contributeSelectCardFragment(): SelectCardFragment
}
