/*
 * Holds the signed-in customer's addresses for the address book screens, picks which screen to
 * show, and runs add, edit, delete and validate requests through AddressService. Setting
 * customerProfile rebuilds addressListState, and that setter posts the list to the addresses
 * LiveData. A save or delete posts a loading message, calls the service and, on success, reloads
 * the profile from CustomerProfileRepo, then posts SaveResult.Success. An observer registered in
 * init reacts to that success by navigating to the default view, and onCleared removes the
 * observer.
 */
package com.taltelin.mobile.addressbook.viewModel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.util.AddressBookPreferences
import com.taltelin.mobile.addressbook.config.AddressService
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.AddressValidationRequest
import com.taltelin.mobile.checkout.domain.AddressValidationResponse
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

/**
 * View model which holds address related info
 */
class AddressBookViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val customerProfileRepo: CustomerProfileRepo,
    private val addressService: AddressService,
    private val addressBookPreferences: AddressBookPreferences
) :
    ViewModel() {

    /**
     * Not assigned or read inside this class; reading it before a caller sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionType: AddressBookActivity.AddressAction

    @VisibleForTesting
    var customerProfile: CustomerProfile? = null
        set(value) {
            field = value
            // The ADDRESS_BOOK_V2 flag decides the list. When it is on, every address is kept with
            // HOME ones first. When it is off, only the first HOME address is kept.
            value?.let { customerProfile ->
                field = customerProfile
                addressListState = if (addressBookEnabled()) {
                    // The sort is stable. For example, [DELIVERY a, HOME b, DELIVERY c] becomes
                    // [b, a, c].
                    addressListState.copy(populateAddressesForAddressBookFlow(customerProfile))
                } else {
                    // For the same input this gives [b]. A profile without a HOME address, or with
                    // null addresses, gives an empty list.
                    addressListState.copy(populateAddressesForMailingAddressFlow(customerProfile))
                }
            } ?: run {
                // A null profile empties the list rather than keeping the previous addresses.
                addressListState = addressListState.copy(emptyList())
            }
        }

    @VisibleForTesting
    var addressListState = AddressState()
        set(value) {
            field = value
            // postValue lets this setter run from service callbacks off the main thread. If
            // several values are posted before dispatch, observers get only the last one.
            addresses.postValue(field)
        }

    private val addresses = MutableLiveData<AddressState>()
    private val navigation = SingleLiveEvent<AddressBookView>()
    private val loading = SingleLiveEvent<String>()
    private val saveResult = SingleLiveEvent<SaveResult>()
    private val validateAddressResponse = SingleLiveEvent<AddressValidationResponse>()
    private val showMailingAddress = MutableLiveData<Boolean>()
    private val recyclerViewPadding = MutableLiveData<Int>()

    val navigationEvents: LiveData<AddressBookView> = navigation

    val addressState: LiveData<AddressState> = addresses

    val loadingState: LiveData<String> = loading

    val saveResultEvents: LiveData<SaveResult> = saveResult

    val validateAddressEvents: LiveData<AddressValidationResponse> = validateAddressResponse

    val showMailingAddressState: LiveData<Boolean> = showMailingAddress

    val recyclerViewBottomPadding: LiveData<Int> = recyclerViewPadding

    /**
     * Only Success is handled here; Failure reaches the UI through saveResultEvents alone. The
     * welcome screen is marked seen only once a successful save has left at least one address.
     */
    private val saveResultObserver = Observer<SaveResult> {
        if (it == SaveResult.Success) {
            if (addressBookPreferences.shouldShowAddressBookWelcomeScreen()) {
                if (addressListState.addresses.isNotEmpty()) {
                    onAddressBookWelcomeSeen()
                }
            }
            navigateToDefaultView()
        }
    }

    init {
        // A ViewModel has no lifecycle owner, so observeForever is used. The observer stays
        // attached until onCleared removes it.
        saveResult.observeForever(saveResultObserver)
        // The observer is registered before the profile is set. The setter then posts the initial
        // address list.
        customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
    }

    /**
     * Populates Address list for display
     */
    private fun populateAddressesForAddressBookFlow(customerProfile: CustomerProfile): List<Address> =
        customerProfile.addresses?.sortedByDescending { it.isMailingAddress() } ?: listOf()

    /**
     * Populates Address list for display
     */
    private fun populateAddressesForMailingAddressFlow(customerProfile: CustomerProfile): List<Address> =
        listOfNotNull(customerProfile.addresses?.firstOrNull { it.isMailingAddress() })

    override fun onCleared() {
        super.onCleared()
        // Without this removal the SingleLiveEvent would keep a reference to this view model after
        // it is cleared.
        saveResult.removeObserver(saveResultObserver)
    }

    /**
     * Checks feature flag configuration and navigate to the view accordingly
     */
    fun navigateToDefaultView() {
        // With the flag on, the welcome view shows until preferences record it as seen. With the
        // flag off, it shows only while the address list is empty. For example, flag off and one
        // mailing address gives AddressListView.
        if (addressBookEnabled()) {
            if (addressBookPreferences.shouldShowAddressBookWelcomeScreen()) {
                navigation.postValue(AddressBookView.WelcomeView)
            } else {
                navigation.postValue(AddressBookView.AddressListView)
            }
        } else {
            if (addressListState.addresses.isEmpty()) {
                navigation.postValue(AddressBookView.WelcomeView)
            } else {
                navigation.postValue(AddressBookView.AddressListView)
            }
        }
    }

    /**
     * The flag is read on every call, so the list setter and navigation each use its current
     * value.
     */
    fun addressBookEnabled(): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.ADDRESS_BOOK_V2)

    fun addAddress() {
        navigation.postValue(AddressBookView.AddAddressView)
    }

    fun editAddress(address: Address) {
        navigation.postValue(AddressBookView.EditAddressView(address))
    }

    fun addOrEditAddress(address: Address) {
        loading.postValue(
            taltelinContext.applicationContext.getString(
                R.string.address_book_saving_progress,
            ),
        )
        // An address without an id, whether null or empty, is treated as new. Any other address is
        // updated in place.
        if (address.addressId.isNullOrEmpty()) {
            addNewAddress(address)
        } else {
            updateAddress(address)
        }
    }

    fun deleteExistingAddress(address: Address) {
        loading.postValue(
            taltelinContext.applicationContext.getString(
                R.string.address_book_deleting_progress,
            ),
        )
        deleteAddress(address)
    }

    fun validateAddress(address: Address) {
        loading.postValue(
            taltelinContext.applicationContext.getString(
                R.string.address_book_saving_progress,
            ),
        )
        // Validation shows the same "saving" progress text as a save.
        validate(address)
    }

    /**
     * Home while the profile has no home address yet, delivery otherwise
     */
    fun getDefaultAddressType() = customerProfile?.addresses
        ?.firstOrNull { it.addressType == Address.Type.HOME }?.let { Address.Type.DELIVERY }
        ?: Address.Type.HOME

    fun setMailingAddressVisibility(isVisible: Boolean) {
        showMailingAddress.postValue(isVisible)
    }

    fun setRecyclerViewBottomPadding(pixels: Int) {
        recyclerViewPadding.postValue(pixels)
    }

    /**
     * The success branch assigns customerProfile before posting Success. The setter updates
     * addressListState synchronously, so the save observer checks the reloaded list. Both branches
     * clear the loading state by posting null.
     */
    private fun resetCustomerProfile() {
        customerProfileRepo.getProfile(object : CustomerProfileRepo.GetProfileCallback {
            override fun onResults(result: CustomerProfileRepo.GetProfileResult) {
                if (result is CustomerProfileRepo.GetProfileResult.Success) {
                    customerProfile = result.customerProfile
                    saveResult.postValue(SaveResult.Success)
                    loading.postValue(null)
                } else {
                    saveResult.postValue(SaveResult.Failure)
                    loading.postValue(null)
                }
            }
        })
    }

    private fun deleteAddress(address: Address) {
        // Requires a loaded profile; the !! throws NullPointerException when customerProfile is
        // null.
        addressService.deleteAddress(
            customerProfile!!.emailAddress,
            address,
            object : AddressService.AddressCallback {
                override fun onResults(result: AddressService.AddressResult) {
                    // On success the result comes only after the profile reload, not from this
                    // callback.
                    if (result is AddressService.AddressResult.Success) {
                        resetCustomerProfile()
                    } else {
                        saveResult.postValue(SaveResult.Failure)
                        loading.postValue(null)
                    }
                }
            },
        )
    }

    private fun addNewAddress(newAddress: Address) {
        // Success and failure are handled the same way as in deleteAddress.
        addressService.addNewAddress(
            customerProfile!!.emailAddress,
            newAddress,
            object : AddressService.AddressCallback {
                override fun onResults(result: AddressService.AddressResult) {
                    if (result is AddressService.AddressResult.Success) {
                        resetCustomerProfile()
                    } else {
                        saveResult.postValue(SaveResult.Failure)
                        loading.postValue(null)
                    }
                }
            },
        )
    }

    private fun updateAddress(address: Address) {
        // Also reached from addressSelected, so selecting an address reloads the profile and
        // navigates on success.
        addressService.updateAddress(
            customerProfile!!.emailAddress,
            address,
            object : AddressService.AddressCallback {
                override fun onResults(result: AddressService.AddressResult) {
                    if (result is AddressService.AddressResult.Success) {
                        resetCustomerProfile()
                    } else {
                        saveResult.postValue(SaveResult.Failure)
                        loading.postValue(null)
                    }
                }
            },
        )
    }

    private fun validate(address: Address) {
        // Only street, city, state and postal code go into the request. Address type and id are
        // not sent.
        addressService.validateAddress(
            AddressValidationRequest(
                address.streetAddress,
                address.city,
                address.state,
                address.postalCode,
            ),
            object : AddressService.AddressValidationCallback {
                override fun onResults(result: AddressService.AddressValidationResult) {
                    // Loading is cleared before the result is examined, so it ends on every
                    // outcome.
                    loading.postValue(null)
                    if (result is AddressService.AddressValidationResult.Success) {
                        // A corrected response goes to the UI. An uncorrected response and a
                        // failed call both post null, so observers cannot tell these two apart.
                        if (result.addressValidationResponse.isCorrected) {
                            validateAddressResponse.postValue(result.addressValidationResponse)
                        } else {
                            validateAddressResponse.postValue(null)
                        }
                    } else {
                        validateAddressResponse.postValue(null)
                    }
                }
            },
        )
    }

    fun onAddressBookWelcomeSeen() {
        addressBookPreferences.markAddressBookWelcomeScreenSeen()
    }

    /**
     * Uses the "please wait" text instead of the saving text, but otherwise follows the update
     * path.
     */
    fun addressSelected(address: Address) {
        loading.postValue(
            taltelinContext.applicationContext.getString(
                R.string.address_book_please_wait_progress,
            ),
        )
        updateAddress(address)
    }

    /**
     * Represents different views in address book
     */
    sealed class AddressBookView {
        /**
         * Display welcome screen which shows benefits of using address book
         */
        object WelcomeView : AddressBookView()
        /**
         * Display address list
         */
        object AddressListView : AddressBookView()
        /**
         * Display Add address screen
         */
        object AddAddressView : AddressBookView()
        /**
         * Display Edit address screen
         */
        data class EditAddressView(val address: Address) : AddressBookView()
    }

    /**
     * Posted after an add, edit, delete or selection finishes. Success is only sent once the
     * profile reload has also succeeded.
     */
    sealed class SaveResult {
        object Success : SaveResult()
        object Failure : SaveResult()
    }

    /**
     * hasHomeAddress is computed once, when the state is built. Each copy recomputes it from its
     * own list.
     */
    data class AddressState(val addresses: List<Address> = listOf()) {
        val hasHomeAddress: Boolean = addresses.any { it.isMailingAddress() }
    }

    companion object {
        /**
         * Here a "mailing address" is simply one of type HOME. As a companion extension, code
         * outside this class must import it.
         */
        fun Address.isMailingAddress() = addressType == Address.Type.HOME
    }
}
