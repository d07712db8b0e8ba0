package com.taltelin.mobile.configuration

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.context.TaltelinComponent

/**
 * The app's configuration: the bootstrap features of the store (from the bootstrap service) and
 * the developer feature toggles.
 */
interface ConfigurationComponent : TaltelinComponent {

    /**
     * A bootstrap feature, known to the bootstrap service by [bootstrapKey].
     */
    interface BootstrapKey {
        val bootstrapKey: String
    }

    /** Whether the bootstrap feature is on; false when it is missing or no features are loaded. */
    fun isBootstrapFeatureEnabled(bootstrapKey: BootstrapKey): Boolean

    /** Whether the bootstrap feature with this key is on. */
    fun isBootstrapFeatureEnabled(bootstrapKey: String): Boolean

    /** The value of the bootstrap feature, or null when it is missing or has none. */
    fun getBootstrapFeatureValue(bootstrapKey: BootstrapKey): String?

    /** Whether the developer feature toggle is on. */
    fun isFeatureToggleEnabled(featureToggle: FeatureSet.FeatureToggle): Boolean

    /** The value of the developer feature toggle, or null when it has none. */
    fun getFeatureToggleValue(featureToggle: FeatureSet.FeatureToggle): String?
}
