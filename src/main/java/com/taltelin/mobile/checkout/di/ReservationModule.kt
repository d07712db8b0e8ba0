/*
 * Puts the reservation view model into the ViewModel map and builds a FulfillmentService from the
 * Retrofit instance the graph provides.
 */
package com.taltelin.mobile.checkout.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.checkout.ui.reservation.ReservationViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

@Module
internal abstract class ReservationModule {

    @ViewModelKey(ReservationViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindReservationViewModel(viewModel: ReservationViewModel): ViewModel

    companion object {
        @Provides
        fun provideFulfillmentService(retrofit: Retrofit): FulfillmentService = retrofit.create(FulfillmentService::class.java)
    }
}
