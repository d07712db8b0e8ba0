package com.taltelin.mobile.instore.utils

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import javax.inject.Inject

/**
 * Tells whether the customer shops in store, and where Scan, Bag and Go can be used: in the store
 * of their in-store modality (the active one, else their primary in-store store).
 */
class InStoreSwitcher @Inject constructor(
    private val userModalityManager: UserModalityManager,
    private val configurationComponent: ConfigurationComponent
) {

    /** Whether the active modality is shopping in a store. */
    fun isInStore(): Boolean = userModalityManager.getActiveModality()?.modalityType == ModalityType.IN_STORE

    /**
     * Whether Scan, Bag and Go is available, and the in-store modality of the store it is
     * available in (null when there is none).
     */
    fun isSbgAvailable(): Pair<Boolean, Modality?> {
        val active = userModalityManager.getActiveModality()
        val inStore = if (active?.modalityType == ModalityType.IN_STORE) {
            active
        } else {
            userModalityManager.getAllPrimaryModalities().firstOrNull { it.modalityType == ModalityType.IN_STORE }
        }
        return Pair(inStore != null, inStore)
    }

    /** The bottom navigation offers Scan, Bag and Go while it is available. */
    fun shouldShowSBGOnBottomNavigation(): Boolean = isSbgAvailable().first

    fun isTaltelinPayEnabled(): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.TALTELIN_PAY)
}
