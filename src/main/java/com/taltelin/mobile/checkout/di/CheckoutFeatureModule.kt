package com.taltelin.mobile.checkout.di

import com.taltelin.mobile.checkout.config.CheckoutServiceAPIModule
import com.taltelin.mobile.checkout.controller.NewCheckoutActivity
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The checkout screen's injector, and the pickup reservation dialog's. The dialog is shown over
 * whichever screen offers a reservation, so its injector sits at the top.
 */
@Module(includes = [CheckoutServiceAPIModule::class])
abstract class CheckoutFeatureModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [NewCheckoutModule::class])
    abstract fun contributeNewCheckoutActivity(): NewCheckoutActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [ReservationModule::class])
    abstract fun contributeReservationDialogFragment(): ReservationDialogFragment
}
