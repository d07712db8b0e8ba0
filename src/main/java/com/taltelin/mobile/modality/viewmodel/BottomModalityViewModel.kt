/*
 * Holds the UI state for choosing a modality and exposes it as LiveData: the option list, a
 * single-option card for the newly active modality, an updating flag, and one-shot location-change
 * events. start fills the option list through timeSlotHelper. updateModality compares the chosen
 * option with the modality that userModalityManager reports as active, records the first-ever
 * choice in preferences, sends analytics and activates the new modality in viewModelScope. Once a
 * non-null update starts, every path ends by posting false to the updating event. The icon, tint
 * and text helpers switch to a warning presentation when the stored DEFAULT_MODALITY_STATE flag is
 * set.
 */
package com.taltelin.mobile.modality.viewmodel

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analytics.events.transforms.toScenarioModality
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectModalityComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectModalityScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.R
import com.taltelin.mobile.modality.data.ModalityLocationState
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class BottomModalityViewModel @Inject constructor(
    private val context: Context,
    private val timeSlotHelper: TimeSlotHelper,
    private val userModalityManager: UserModalityManager,
    private val cartHelper: CartHelper,
    private val clickListManager: ClickListManager,
    private val preferencesManager: TaltelinPreferencesManager,
    private val analyticsManager: AnalyticsManager,
    private val configurationClient: ConfigurationClient
) : ViewModel() {

    /**
     * Only start writes this, through timeSlotHelper, and the UI reads it through
     * modalityLiveData; it is visible for testing so tests can post states directly.
     */
    @VisibleForTesting
    internal val mutableModalityLiveData = MutableLiveData<ModalityViewState>()
    internal val modalityLiveData: LiveData<ModalityViewState>
        get() = mutableModalityLiveData

    /**
     * Written only after setActiveModality succeeds, and then it holds just the option that was
     * activated.
     */
    @VisibleForTesting
    internal val cardMutableModalityLiveData = MutableLiveData<ModalityViewState>()
    internal val cardModalityLiveData: LiveData<ModalityViewState>
        get() = cardMutableModalityLiveData

    /**
     * One-shot updating flag: true is posted just before an activation is attempted, and false
     * when the activation or the no-op comparison finishes.
     */
    private val updatingModalitySingleLiveEvent = SingleLiveEvent<Boolean>()
    internal val updatingLiveData: LiveData<Boolean>
        get() = updatingModalitySingleLiveEvent

    private val modalityNotAvailableSingleLiveEvent = SingleLiveEvent<ModalityType>()

    /**
     * One-shot event that carries the location screen chosen by changeLocationClicked.
     */
    private val mutableChangeLocationLiveData = SingleLiveEvent<ModalityLocationState>()
    internal val changeLocationLiveData: LiveData<ModalityLocationState>
        get() = mutableChangeLocationLiveData

    internal val modalityNotAvailableLiveData: LiveData<ModalityType>
        get() = modalityNotAvailableSingleLiveEvent

    /**
     * Lazy, so the preference is read once on first use and cached; later writes to it are not
     * seen by this instance.
     */
    private val userDefaulted: Boolean by lazy {
        preferencesManager.getBoolean("DEFAULT_MODALITY_STATE", false)
    }

    /**
     * Returns the Job so callers can join or cancel it, and viewModelScope cancels it when the
     * ViewModel is cleared.
     */
    fun start(): Job = viewModelScope.launch {
        timeSlotHelper.handleFulfillmentResponse(mutableModalityLiveData)
    }

    @DrawableRes
    fun getModalityIcon(modalityType: ModalityType): Int {
        // A defaulted user gets the warning icon whatever modalityType is passed.
        return if (isUserDefaulted) {
            R.drawable.kds_icons_warning
        } else {
            userModalityManager.getModalityIcon(modalityType)
        }
    }

    /**
     * Returns a theme attribute id, not a color, so the caller must resolve it against its theme.
     */
    fun getModalityIconTint(): Int =
        if (isUserDefaulted) {
            R.attr.inkNegative
        } else {
            R.attr.inkDefault
        }

    fun getModalityText(modalityType: ModalityType): String {
        return if (isUserDefaulted) {
            context.getString(com.taltelin.mobile.R.string.choose_way_to_shop)
        } else {
            modalityType.displayName
        }
    }

    fun getActiveModality(): Modality? {
        return userModalityManager.getActiveModality()
    }

    fun changeLocationClicked(selectedModality: ModalityType?) {
        // DELIVERY and SHIP both lead to address editing, and a null selection maps to
        // DECIDE_LATER.
        val state = when (selectedModality) {
            ModalityType.IN_STORE -> ModalityLocationState.FIND_STORE
            ModalityType.PICKUP -> ModalityLocationState.FIND_PICKUP
            ModalityType.DELIVERY,
            ModalityType.SHIP -> ModalityLocationState.EDIT_ADDRESS
            null -> ModalityLocationState.DECIDE_LATER
        }
        mutableChangeLocationLiveData.postValue(state)
    }

    fun updateModality(modalityViewState: ModalityViewState?) {
        // A null state is ignored and no updating event is posted.
        if (modalityViewState != null) {
            // This is read before the flag is written, so only the very first call ever reports
            // InitialModality; on a fresh install the stored false becomes true here.
            val isFirstSelection = !hasUserMadeASelection()
            if (isFirstSelection) {
                setUserHasSelectedModality()
            }
            // first throws NoSuchElementException when no option is selected, so callers must pass
            // a state with a selection.
            val option = modalityViewState.modalityOptions.first { it.isSelected }
            val currentModality = getCurrentModality()
            // Re-choosing the active type skips analytics and activation and only clears the
            // updating flag.
            if (currentModality?.modalityType != option.modalityType) {
                postUpdatingModality(true)
                analyticsManager.sendScenarioAnalytics(
                    SelectModalityScenario(
                        page = AnalyticsPageName.HomePages.Home,
                        component = if (isFirstSelection) {
                            SelectModalityComponent.InitialModality
                        } else {
                            SelectModalityComponent.ModalityWindow
                        },
                        cartId = cartHelper.getBasketId(BasketType.FULFILLABLE),
                        modality = option.modalityType.toScenarioModality()
                    )
                )
                updateActiveModality(option)
            } else {
                postUpdatingModality(false)
            }
        }
    }

    /**
     * Runs asynchronously, so the updating flag that updateModality already set stays true until
     * this coroutine posts false.
     */
    private fun updateActiveModality(option: ModalityOption) = viewModelScope.launch {
        // An unknown type clears the updating flag and abandons the activation, leaving the card
        // unchanged.
        val modality =
            userModalityManager.getModalityByType(option.modalityType) ?: run {
                postUpdatingModality(false)
                return@launch
            }
        val activated = userModalityManager.setActiveModality(modality)
        if (activated) {
            // After a successful switch, the forced reservation check is turned off.
            clickListManager.setForceReservationCheck(false)
            cardMutableModalityLiveData.postValue(
                ModalityViewState(
                    selectedOptionType = option.modalityType,
                    modalityOptions = listOf(option)
                )
            )
            postUpdatingModality(false)
        } else if (!activated) {
            postUpdatingModality(false)
        }
    }

    fun sendStartNavigateScenario(message: String) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.ModalityWindow,
                usageContext = UsageContext.Custom(message),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * For example, PICKUP with the feature enabled returns true whatever option is; IN_STORE with
     * option null gives length 0 and false; DELIVERY and SHIP always return false.
     */
    fun showReservationOption(selectedModalityType: ModalityType?, option: ModalityOption?): Boolean {
        // Pickup Online Time Reservations logic
        val isPickup = selectedModalityType == ModalityType.PICKUP
        val pickupReservationsEnabled =
            configurationClient.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PICKUP_TIME_SLOT_RESERVATION)
        val showPickupTimeSlot = isPickup && pickupReservationsEnabled

        // In Store Time Reservations logic
        val showInStoreTimeSlot = if (selectedModalityType == ModalityType.IN_STORE) {
            // A null option or a null slot counts as length 0, so both give false.
            val hasTimeSlot = (option?.modalityTimeSlot?.length ?: 0) > 0
            hasTimeSlot && configurationClient.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.IN_STORE_RESERVATIONS)
        } else {
            false
        }
        return showPickupTimeSlot || showInStoreTimeSlot
    }

    /**
     * Posts the updating flag read through updatingLiveData; postValue lets callers on any thread
     * use it.
     */
    private fun postUpdatingModality(toastState: Boolean) {
        updatingModalitySingleLiveEvent.postValue(toastState)
    }

    private fun getCurrentModality(): Modality? {
        return userModalityManager.getActiveModality()
    }

    /**
     * If the key was never stored, this returns false, which counts as no selection yet.
     */
    private fun hasUserMadeASelection(): Boolean =
        preferencesManager.getBoolean(HAS_USER_CHOSEN_MODALITY_KEY, false)

    private fun setUserHasSelectedModality() {
        preferencesManager.setBoolean(HAS_USER_CHOSEN_MODALITY_KEY, true)
    }

    /**
     * Fixed for the life of this instance because it is backed by the lazy userDefaulted.
     */
    val isUserDefaulted: Boolean get() = userDefaulted

    companion object {
        /**
         * The preference key that hasUserMadeASelection reads and setUserHasSelectedModality
         * writes.
         */
        const val HAS_USER_CHOSEN_MODALITY_KEY = "hasUserChosenModalityKey"
    }
}
