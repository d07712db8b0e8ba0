/*
 * Registers the check-in pieces with Dagger: the view model goes into a multibound map keyed by
 * its class, and the API comes from the shared Retrofit instance.
 */
package com.taltelin.mobile.checkin.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkin.CheckInViewModel
import com.taltelin.mobile.checkin.network.CheckInApi
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

@Module
abstract class CheckInModule {

    @Binds
    @IntoMap
    @ViewModelKey(CheckInViewModel::class)
    abstract fun bindCheckInViewModel(viewModel: CheckInViewModel): ViewModel

    companion object {
        @Provides
        fun provideCheckInAPI(retrofit: Retrofit): CheckInApi {
            // Retrofit builds the CheckInApi implementation at runtime from the interface's
            // annotations.
            return retrofit.create(CheckInApi::class.java)
        }
    }
}
