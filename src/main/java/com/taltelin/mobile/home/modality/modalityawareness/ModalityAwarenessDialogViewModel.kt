/*
 * Supplies the icon, text and analytics for a dialog that tells the user which fulfillment
 * modality they are shopping in. Every property is a getter that reads UserModalityManager each
 * time it is accessed, so values follow the current active modality rather than a snapshot taken
 * at construction. The private activeModalityType falls back to ModalityType.defaultModalityType
 * when no modality is active, and every text property builds on it. Ship and delivery get their
 * address expanded from the last used address book entry, and the three send methods report
 * display, change and confirm events to AnalyticsManager.
 */
package com.taltelin.mobile.home.modality.modalityawareness

import android.content.Context
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.util.AddressBookPreferences
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.ModalityType.DELIVERY
import com.taltelin.mobile.modality.ModalityType.IN_STORE
import com.taltelin.mobile.modality.ModalityType.PICKUP
import com.taltelin.mobile.modality.ModalityType.SHIP
import com.taltelin.mobile.modality.data.UserModalityManager
import java.util.Locale
import javax.inject.Inject

class ModalityAwarenessDialogViewModel @Inject constructor(
    private val context: Context,
    private val userModalityManager: UserModalityManager,
    private val addressBookPreferences: AddressBookPreferences,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    val modalityIcon: Int
        get() = userModalityManager.getActiveModalityIcon()

    val headerText: String
        get() = context.getString(R.string.modality_education_youre_shopping_header, activeModalityType.displayName)

    val fulfillmentHeader: String
        get() {
            // This is a when expression with no else branch, so every ModalityType value needs a
            // branch and a new value will not compile until it is mapped here.
            val resId = when (activeModalityType) {
                IN_STORE -> R.string.modality_education_in_store
                PICKUP -> R.string.modality_education_pickup
                DELIVERY -> R.string.modality_education_delivery
                SHIP -> R.string.modality_education_ship
            }
            return context.getString(resId)
        }

    val fulfillmentAddress: String
        get() {
            val activeModality = userModalityManager.getActiveModality()
            // Falls back to an empty string when no modality is active.
            var text = activeModality?.customerDisplayString ?: ""
            when (activeModalityType) {
                SHIP, DELIVERY -> text = getHomeAddressDisplay(text)
                IN_STORE, PICKUP ->
                    // address is only displayed for home modalities, so keep text as is
                    Unit
            }
            return text
        }

    val availableModalityText: String
        get() {
            val enabledModalities = userModalityManager.getAllEnabledModalities()
            val availableModalities = ArrayList<ModalityType>()
            // Reads the getter once into a local, so every comparison in the loop uses the same
            // value and the manager is not queried for each element.
            val activeModalityType = activeModalityType

            // Get modalities that are enabled to set UI accordingly
            enabledModalities.forEach {
                if (it != activeModalityType) {
                    availableModalities.add(it)
                }
            }

            // if more than 3 available, just default it to show the first one
            return when (availableModalities.size) {
                1 -> {
                    context.getString(
                        R.string.modality_education_1_available_modalities,
                        availableModalities.first().displayName
                    )
                }
                2 -> {
                    context.getString(
                        R.string.modality_education_2_available_modalities,
                        availableModalities.first().displayName,
                        availableModalities[1].displayName
                    )
                }
                3 -> {
                    context.getString(
                        R.string.modality_education_3_available_modalities,
                        availableModalities.first().displayName,
                        availableModalities[1].displayName,
                        availableModalities[2].displayName
                    )
                }
                else -> {
                    if (availableModalities.isEmpty()) {
                        ""
                    } else {
                        context.getString(
                            R.string.modality_education_1_available_modalities,
                            availableModalities.first().displayName
                        )
                    }
                }
            }
        }

    /***
     * Analytics
     */
    fun sendDisplayAlertAnalytic() {
        // Reports that the modality awareness modal was shown, as a modality alert on the home
        // page with the constant ALERT_MESSAGE.
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                ComponentName.ModalityAwarenessModal,
                AnalyticsPageName.HomePages.Home,
                DisplayAlertMessage.Message(ALERT_MESSAGE),
                AnalyticsObject.AlertType.Modality
            )
        )
    }

    fun sendChangeButtonAnalytic() {
        // Lowercases with Locale.ENGLISH so the analytics label does not follow the device
        // locale's casing rules. The same label fills both UsageContext slots.
        val changeText = context.getString(R.string.modality_education_change).lowercase(Locale.ENGLISH)
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.HomePages.Home,
                ComponentName.ModalityAwarenessModal,
                UsageContext.Custom(changeText),
                StartNavigateExitApp.IsNotLeavingApp,
                null,
                UsageContext.Custom(changeText)
            )
        )
    }

    fun sendConfirmButtonAnalytic() {
        // Built the same way as sendChangeButtonAnalytic, but with the confirm label.
        val confirmText = context.getString(R.string.modality_education_confirm).lowercase(Locale.ENGLISH)
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.HomePages.Home,
                ComponentName.ModalityAwarenessModal,
                UsageContext.Custom(confirmText),
                StartNavigateExitApp.IsNotLeavingApp,
                null,
                UsageContext.Custom(confirmText)
            )
        )
    }

    private val activeModalityType: ModalityType
        get() = userModalityManager.getActiveModality()?.modalityType ?: ModalityType.defaultModalityType

    private fun getHomeAddressDisplay(displayString: String): String {
        // The display string is returned unchanged when there is no last used address, or when its
        // postalCode does not equal the display string exactly.
        val fullAddress = addressBookPreferences.lastUsedAddress()
        return if (fullAddress != null) {
            // if the display string is only the zip code, show the full address instead
            val zipCodeText = if (fullAddress.postalCode == displayString) {
                // Example: with display "12345" and a stored address whose postal code is "12345",
                // the result is "<street> <line2>\n<city>, <state> 12345". A null addressLine2
                // adds nothing, so only the space after the street remains.
                fullAddress.streetAddress + " " +
                    (fullAddress.addressLine2 ?: "") + "\n" +
                    fullAddress.city + ", " +
                    fullAddress.state + " " +
                    fullAddress.postalCode
            } else {
                displayString
            }
            zipCodeText
        } else {
            displayString
        }
    }

    companion object {
        private const val ALERT_MESSAGE = "modality awareness"
    }
}
