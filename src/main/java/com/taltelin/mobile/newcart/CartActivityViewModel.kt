/*
 * Turns cart screen events into navigation signals for the cart activity. It reads the shared
 * CartState and the user's modality to decide three things: where a checkout button leads, whether
 * to show in-store onboarding, and which modality and fulfillment type a search opens with. Each
 * result is posted to a SingleLiveEvent that the activity observes through a read-only LiveData,
 * while cart data from CartState passes through unchanged. navigateToSearch builds its result
 * inside a coroutine on viewModelScope.
 */
package com.taltelin.mobile.newcart

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.crashlytics.android.Crashlytics
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

class CartActivityViewModel @Inject constructor(
    private val cartState: CartState,
    private val userModalityManager: UserModalityManager,
    private val preferencesManager: TaltelinPreferencesManager,
    private val cartAnalyticManager: CartAnalyticManager,
    private var configurationComponent: ConfigurationComponent
) : ViewModel() {

    /**
     * Written only by buttonClicked and the route helpers, and each button press posts exactly one
     * target.
     */
    private val navigationActionLiveData = SingleLiveEvent<NAVIGATION>()

    private val showOnboardingLiveData = SingleLiveEvent<Boolean>()

    /**
     * Receives null when buildSearchInfo throws, so observers must handle a missing SearchInfo.
     */
    private val searchNavigationLiveData = SingleLiveEvent<SearchInfo>()

    /**
     * Maps each value to itself over cartState.cartLiveData. As a mapped LiveData, it observes the
     * source only while it has an active observer of its own.
     */
    private val cartActivityLD: LiveData<CartState.CartData> =
        Transformations.map(cartState.cartLiveData) { cartActivityLiveDataUpdate ->
            cartActivityLiveDataUpdate
        }

    internal val navigationAction: LiveData<NAVIGATION> = navigationActionLiveData

    internal val showOnboarding: LiveData<Boolean> = showOnboardingLiveData

    internal val searchNavigation: LiveData<SearchInfo> = searchNavigationLiveData

    fun getCartActivityLD(): LiveData<CartState.CartData> = cartActivityLD

    data class SearchInfo(val modality: Modality, val fulfillmentType: FulfillmentType)

    enum class NAVIGATION {
        CHECKOUT, REGISTER, CHOOSE_PICKUP, CHOOSE_ADDRESS_SHIP, CHOOSE_ADDRESS_DELIVERY
    }

    fun start() {
        // A missing preference counts as not completed, so a first run shows onboarding to
        // in-store users.
        val onboardingComplete = preferencesManager.getBoolean("LIST_ONBOARDING_PREF", false)
        val activeModality = userModalityManager.getActiveModality()

        // A null active modality fails the IN_STORE check, so nothing is posted, and false is
        // never posted here.
        if (activeModality?.modalityType == ModalityType.IN_STORE && !onboardingComplete) {
            showOnboardingLiveData.postValue(true)
        }
    }

    /**
     * REGISTRATION is the only ACTION not matched below, so it lands in the else branch and posts
     * REGISTER.
     */
    fun buttonClicked(action: CartState.ACTION) {
        val modality = userModalityManager.getActiveModality()

        when (action) {
            CartState.ACTION.CHECKOUT_PICKUP -> {
                routePickup(modality)
            }
            CartState.ACTION.CHECKOUT_DELIVERY -> {
                routeDelivery(modality)
            }
            CartState.ACTION.CHECKOUT_SHIP -> {
                routeShip(modality)
            }
            else -> {
                // Assume Registration unless others above are called
                navigationActionLiveData.postValue(NAVIGATION.REGISTER)
            }
        }
    }

    fun navigateToSearch() {
        viewModelScope.launch {
            try {
                searchNavigationLiveData.postValue(buildSearchInfo())
            } catch (e: Exception) {
                searchNavigationLiveData.postValue(null)
                Crashlytics.logException(e)
            }
        }
    }

    /**
     * Fires nothing when no CartData has been delivered yet or its tab type is null.
     */
    fun fireChooseModalityEvent(usageContext: String) {
        cartState.cartLiveData.value?.cartTabType?.let { tabType ->
            cartAnalyticManager.fireNavigateToModalitySelectionEvent(tabType, usageContext)
        }
    }

    private fun routePickup(modality: Modality?) {
        // A pickup modality that is still the default goes to CHOOSE_PICKUP, as do a null modality
        // and any other type, so checkout opens only for a non-default pickup modality.
        if (modality?.modalityType == ModalityType.PICKUP && modality.isDefaultModality.not()) {
            navigationActionLiveData.postValue(NAVIGATION.CHECKOUT)
        } else {
            navigationActionLiveData.postValue(NAVIGATION.CHOOSE_PICKUP)
        }
    }

    private fun routeDelivery(modality: Modality?) {
        // Unlike pickup, any active DELIVERY modality goes straight to checkout, whether or not it
        // is the default.
        if (modality?.modalityType == ModalityType.DELIVERY) {
            navigationActionLiveData.postValue(NAVIGATION.CHECKOUT)
        } else {
            navigationActionLiveData.postValue(NAVIGATION.CHOOSE_ADDRESS_DELIVERY)
        }
    }

    private fun routeShip(modality: Modality?) {
        if (modality?.modalityType == ModalityType.SHIP) {
            navigationActionLiveData.postValue(NAVIGATION.CHECKOUT)
        } else {
            navigationActionLiveData.postValue(NAVIGATION.CHOOSE_ADDRESS_SHIP)
        }
    }

    /**
     * Resolves from the tab first and falls back to the active modality. For example, if the tab
     * maps to SHIP and getModalityByType(SHIP) returns null, modality becomes the active one while
     * fulfillmentType stays SHIP's. It throws IllegalStateException when either value is still
     * null, and navigateToSearch turns that into a null post.
     */
    @Suppress("ThrowsCount")
    @Throws(IllegalStateException::class)
    private suspend fun buildSearchInfo(): SearchInfo {
        // The analytics call runs before resolution, so the search event is recorded even when the
        // build then throws.
        cartState.cartLiveData.value?.cartTabType?.let { cartAnalyticManager.fireNavigateToSearchEvent(it) }

        var modality: Modality? = null
        var fulfillmentType: FulfillmentType? = null

        // Reads the value last dispatched to cartLiveData, so a CartState change that has been
        // posted but not yet delivered on the main thread is not seen here.
        val tabType = cartState.cartLiveData.value?.cartTabType?.toModalityType()
        if (tabType != null) {
            fulfillmentType = tabType.cartFulfillmentType
            modality = userModalityManager.getModalityByType(tabType)
        }

        // Fall back to the active modality for anything the tab didn't resolve
        if (modality == null) {
            modality = userModalityManager.getActiveModality()
        }

        if (fulfillmentType == null) {
            // This value comes from a fresh getActiveModality call and not from the modality
            // variable, which may hold the tab's modality instead.
            fulfillmentType = userModalityManager.getActiveModality()?.modalityType?.cartFulfillmentType
        }

        if (modality == null || fulfillmentType == null) {
            throw IllegalStateException(
                "Active Modality is $modality and FulfillmentType is $fulfillmentType")
        }

        return SearchInfo(modality, fulfillmentType)
    }
}
