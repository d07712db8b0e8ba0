/*
 * Provides the address book's Retrofit API and AddressService. Its includes also pull in the
 * checkout service module and the view model map binding.
 */
package com.taltelin.mobile.addressbook.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.checkout.CheckoutServiceModule
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The address book's service and view model.
 */
@Module(includes = [CheckoutServiceModule::class, AddressBookModule.ViewModels::class])
class AddressBookModule {

    /**
     * Creates the AddressApi proxy from the shared Retrofit, so requests go to that instance's
     * host with its converters.
     */
    @Provides
    fun provideAddressApi(retrofit: Retrofit): AddressApi = retrofit.create(AddressApi::class.java)

    /**
     * Takes MobileFulfillmentApi from the included checkout service module, for address checks.
     */
    @Provides
    fun provideAddressService(
        taltelinContext: TaltelinContext,
        addressApi: AddressApi,
        mobileFulfillmentApi: MobileFulfillmentApi
    ): AddressService = AddressService(taltelinContext, addressApi, mobileFulfillmentApi)

    @Module
    abstract class ViewModels {
        // Puts AddressBookViewModel into the ViewModel map, keyed by its class through
        // ViewModelKey.
        @Binds
        @IntoMap
        @ViewModelKey(AddressBookViewModel::class)
        abstract fun bindAddressBookViewModel(viewModel: AddressBookViewModel): ViewModel
    }
}
