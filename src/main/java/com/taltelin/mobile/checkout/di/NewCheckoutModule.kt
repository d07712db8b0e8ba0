package com.taltelin.mobile.checkout.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.controller.CheckoutController
import com.taltelin.mobile.checkout.controller.CheckoutHost
import com.taltelin.mobile.checkout.service.api.ShippingService
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewFragment
import com.taltelin.mobile.checkout.ui.itemresolution.NewItemResolutionFragment
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationFragment
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel
import com.taltelin.mobile.checkout.ui.schedule.shippingquotes.ShippingQuoteItemsBottomSheetFragment
import com.taltelin.mobile.checkout.ui.schedule.shippingquotes.ShippingQuoteItemsViewModel
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsFragment
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsViewModel
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The checkout screen: its controller serves as the steps' host, the wallet that pays for the
 * order, and the injectors of its step fragments (the cart review, the replacement of an item
 * that can't be had, the scheduling step's fees and location and time slots, the ship-quote
 * items sheet), the shipping service that quotes a ship order's items, and the view models of
 * the cart review and its item steps (CartReviewModule).
 */
@Module(includes = [WalletServiceModule::class, ReservationModule::class, CartReviewModule::class])
abstract class NewCheckoutModule {

    @Binds
    abstract fun bindCheckoutHost(controller: CheckoutController): CheckoutHost

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeCartReviewFragment(): CartReviewFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeNewItemResolutionFragment(): NewItemResolutionFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [FeesAndLocationStepModule::class])
    abstract fun contributeFeesAndLocationFragment(): FeesAndLocationFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [TimeSlotsStepModule::class])
    abstract fun contributeTimeSlotsFragment(): TimeSlotsFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ShippingQuoteItemsModule::class])
    abstract fun contributeShippingQuoteItemsBottomSheetFragment(): ShippingQuoteItemsBottomSheetFragment

    companion object {
        @Provides
        fun provideShippingService(retrofit: Retrofit): ShippingService = retrofit.create(ShippingService::class.java)
    }
}

/**
 * The scheduling step's location and fee view model.
 */
@Module
abstract class FeesAndLocationStepModule {

    @Binds
    @IntoMap
    @ViewModelKey(FeesAndLocationViewModel::class)
    abstract fun bindFeesAndLocationViewModel(viewModel: FeesAndLocationViewModel): ViewModel
}

/**
 * The scheduling step's time slots view model.
 */
@Module
internal abstract class TimeSlotsStepModule {

    @Binds
    @IntoMap
    @ViewModelKey(TimeSlotsViewModel::class)
    abstract fun bindTimeSlotsViewModel(viewModel: TimeSlotsViewModel): ViewModel
}

/**
 * The ship-quote items sheet's view model.
 */
@Module
abstract class ShippingQuoteItemsModule {

    @Binds
    @IntoMap
    @ViewModelKey(ShippingQuoteItemsViewModel::class)
    abstract fun bindShippingQuoteItemsViewModel(viewModel: ShippingQuoteItemsViewModel): ViewModel
}
