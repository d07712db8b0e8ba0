package com.taltelin.mobile.navigation

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.ui.navigation.VisibilityPolicy
import javax.inject.Inject

/**
 * Builds visibility policies that show an item while a bootstrap feature is on.
 */
class BootstrapVisibilityPolicyFactory @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {
    /**
     * A policy that shows its item while the bootstrap feature [bootstrapKey] of the customer's
     * store is on; it is read again on every access, so fetched features show at once.
     */
    fun get(bootstrapKey: String): VisibilityPolicy = object : VisibilityPolicy {
        override val visible: Boolean
            get() = configurationComponent.isBootstrapFeatureEnabled(bootstrapKey)
    }
}
