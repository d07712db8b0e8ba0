/*
 * Registers the two modality view models in a ViewModel map keyed by class, and provides the time
 * slot helper from injected dependencies. Including the checkout service and in-store reservation
 * API modules makes their bindings available wherever this module is installed.
 */
package com.taltelin.mobile.modality.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.addressbook.util.AddressBookPreferences
import com.taltelin.mobile.checkout.CheckoutServiceModule
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instorereservation.di.InStoreReservationApiModule
import com.taltelin.mobile.modality.data.ModalityManager
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.viewmodel.BottomModalityViewModel
import com.taltelin.mobile.modality.viewmodel.ModalityOptionsSelectorViewModel
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/**
 * Provides bindings for the viewModels used in the user modality package.
 */
@Module(
    includes = [
        CheckoutServiceModule::class,
        InStoreReservationApiModule::class
    ]
)
abstract class UserModalityModule {
    @Binds
    @IntoMap
    @ViewModelKey(ModalityOptionsSelectorViewModel::class)
    internal abstract fun bindModalityOptionsSelectorViewModel(
        viewModel: ModalityOptionsSelectorViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BottomModalityViewModel::class)
    internal abstract fun bindModalityViewModel(
        viewModel: BottomModalityViewModel
    ): ViewModel

    /**
     * Dagger matches these parameters by type, so their order is free. Note that TimeSlotHelper
     * receives userModalityManager before modalityManager, the reverse of the order listed here.
     */
    companion object {
        /**
         * Provide the time slot util with the injected params
         */
        @Provides
        fun provideTimeSlotUtil(
            configurationComponent: ConfigurationComponent,
            taltelinContext: TaltelinContext,
            modalityManager: ModalityManager,
            userModalityManager: UserModalityManager,
            addressBookPreferences: AddressBookPreferences,
            context: Context
        ) =
            TimeSlotHelper(
                configurationComponent,
                taltelinContext,
                userModalityManager,
                modalityManager,
                addressBookPreferences,
                context
            )
    }
}
