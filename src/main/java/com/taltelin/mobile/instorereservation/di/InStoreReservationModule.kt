package com.taltelin.mobile.instorereservation.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.instorereservation.viewmodel.InStoreReservationViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The in-store reservation view model, with the services its manager calls.
 */
@Module(includes = [InStoreReservationApiModule::class])
abstract class InStoreReservationModule {

    @Binds
    @IntoMap
    @ViewModelKey(InStoreReservationViewModel::class)
    abstract fun bindInStoreReservationViewModel(viewModel: InStoreReservationViewModel): ViewModel

    companion object {
        @Provides
        fun provideFulfillmentService(retrofit: Retrofit): FulfillmentService =
            retrofit.create(FulfillmentService::class.java)
    }
}
