package com.taltelin.mobile.chooseDestiny.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.loyalty.service.LoyaltyRepository
import com.taltelin.mobile.loyalty.service.LoyaltyRepository.UpdateCardResult
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Links a loyalty card to the signed-in customer's account: the customer chooses between linking
 * the physical card they have and creating a virtual one found by their phone number; both end on
 * the link-complete page, or show the service's message.
 */
class ChooseDestinyViewModel @Inject constructor(
    private val loyaltyRepository: LoyaltyRepository,
    private val customerProfileRepository: CustomerProfileRepository,
    private val storeManagerComponent: StoreManagerComponent
) : ViewModel() {

    sealed class ChooseDestinyView {
        object LinkOptions : ChooseDestinyView()
        object PhysicalCardLink : ChooseDestinyView()
        object CreateVirtualCard : ChooseDestinyView()
        data class LinkComplete(val cardNumber: String?) : ChooseDestinyView()
    }

    val navigationEvents = SingleLiveEvent<ChooseDestinyView>()

    /** The service's message when a link or a new card is refused. */
    val errorEvents = SingleLiveEvent<String>()

    val loading = MutableLiveData(false)

    val customerProfile: CustomerProfile?
        get() = customerProfileRepository.activeProfile

    fun showLinkOptions() {
        navigationEvents.value = ChooseDestinyView.LinkOptions
    }

    fun showPhysicalCardLink() {
        navigationEvents.value = ChooseDestinyView.PhysicalCardLink
    }

    fun showCreateVirtualCard() {
        navigationEvents.value = ChooseDestinyView.CreateVirtualCard
    }

    fun linkPhysicalCard(cardNumber: String, lastName: String) {
        update { loyaltyRepository.updateShoppersCard(cardNumber.trim(), lastName.trim(), division()) }
    }

    /** [alternateId] is the phone number the new virtual card is found by. */
    fun createVirtualCard(alternateId: String, firstName: String, lastName: String) {
        update {
            loyaltyRepository.updateVirtualShopperCard(
                alternateId.filter { it.isDigit() }, firstName.trim(), lastName.trim(), division()
            )
        }
    }

    private fun update(call: suspend () -> UpdateCardResult) {
        if (loading.value == true) {
            return
        }
        loading.value = true
        viewModelScope.launch {
            val result = call()
            loading.value = false
            when (result) {
                is UpdateCardResult.Success -> navigationEvents.value = ChooseDestinyView.LinkComplete(result.cardNumber)
                is UpdateCardResult.Failure -> errorEvents.value = result.errorMessage
            }
        }
    }

    /** The card's division is the preferred store's, else the one on the customer's profile. */
    private fun division(): String =
        storeManagerComponent.getPreferredStore()?.divisionNumber
            ?: customerProfile?.preferredDivisionNumber.orEmpty()
}
