/*
 * Holds the add-all counts and unavailable items set by setData, and derives from them the
 * visibility flags the activity reads. The flags are computed on every read, so they always
 * reflect the latest setData call. currentModalityName asks the modality manager on each read and
 * falls back to the default type. navigateOut sends one telemetry navigation event.
 */
package com.taltelin.mobile.mypurchases.addallresult

import androidx.lifecycle.ViewModel
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.commons.viewmodel.ProductViewModel
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import javax.inject.Inject

/**
 * View model for the ADd All Result Activity.
 */
class AddAllResultViewModel @Inject constructor(private val modalityManager: UserModalityManager) : ViewModel() {

    var totalAdded: Int = 0
    var totalLeftover: Int = 0

    var unavailableItems: List<ProductViewModel> = listOf()

    /**
     * Overwrites all three values together. Setting the same intent values again when the activity
     * is recreated is harmless.
     */
    fun setData(
        unavailableItems: List<ProductViewModel>,
        totalAdded: Int,
        totalLeftover: Int
    ) {
        this.unavailableItems = unavailableItems
        this.totalAdded = totalAdded
        this.totalLeftover = totalLeftover
    }

    /**
     * Record the navigate out event.
     */
    fun navigateOut() {
        Telemetry.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.OrderHistory.UnavailableItemsAfterAddAllEvent,
                componentName = ComponentName.UnavailableItems,
                usageContext = UsageContext.Custom(NAVIGATE_OUT_USAGE_CONTEXT),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Only strictly positive counts show the line; zero or negative hides it. For example,
     * totalAdded 2 gives true.
     */
    val showItemsAdded: Boolean
        get() = totalAdded > 0

    val showLeftoverCallout: Boolean
        get() = totalLeftover > 0

    /**
     * Depends only on the two counts, so a non-empty unavailable list alone does not show the
     * success texts.
     */
    val showSuccessful: Boolean
        get() = showItemsAdded || showLeftoverCallout

    val showUnavailableItems: Boolean
        get() = unavailableItems.isNotEmpty()

    val currentModalityName: String
        get() {
            // If there is no active modality, the default modality type's display name is used.
            val modality = modalityManager.getActiveModality()?.modalityType ?: ModalityType.defaultModalityType
            return modality.displayName
        }

    companion object {
        /**
         * This label is sent as the custom usage context of the navigate-out event.
         */
        private const val NAVIGATE_OUT_USAGE_CONTEXT = "okay got it"
    }
}
