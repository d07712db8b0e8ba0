/*
 * Binds the three reservation view models into a map of ViewModel keyed by class, so each can be
 * looked up by the class a screen asks for. It includes InStoreReservationApiModule for the
 * reservation service and provides the fulfillment service from Retrofit. These are the two
 * services InStoreReservationManager needs.
 */
package com.taltelin.mobile.instorereservation.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.instorereservation.viewmodel.CancelReservationViewModel
import com.taltelin.mobile.instorereservation.viewmodel.InStoreReservationDetailViewModel
import com.taltelin.mobile.instorereservation.viewmodel.InStoreReservationViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The in-store reservation view models (reserving, the reservation's details, cancelling it),
 * with the services their manager calls.
 */
@Module(includes = [InStoreReservationApiModule::class])
abstract class InStoreReservationModule {

    /**
     * Binds adds no code of its own: the map entry is the injected InStoreReservationViewModel,
     * returned under its ViewModel type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InStoreReservationViewModel::class)
    abstract fun bindInStoreReservationViewModel(viewModel: InStoreReservationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InStoreReservationDetailViewModel::class)
    abstract fun bindInStoreReservationDetailViewModel(viewModel: InStoreReservationDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CancelReservationViewModel::class)
    abstract fun bindCancelReservationViewModel(viewModel: CancelReservationViewModel): ViewModel

    /**
     * An abstract module is never instantiated, so its provider sits in the companion object.
     */
    companion object {
        /**
         * Unscoped, so each injection creates a new Retrofit-built FulfillmentService.
         */
        @Provides
        fun provideFulfillmentService(retrofit: Retrofit): FulfillmentService =
            retrofit.create(FulfillmentService::class.java)
    }
}
