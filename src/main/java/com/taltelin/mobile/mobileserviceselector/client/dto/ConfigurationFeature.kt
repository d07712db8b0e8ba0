package com.taltelin.mobile.mobileserviceselector.client.dto

/**
 * A feature the app's configuration knows: a bootstrap feature or a developer feature toggle.
 */
interface ConfigurationFeature {

    /**
     * BOOLEAN features are only on or off; VALUE features also carry a value.
     */
    enum class FeatureType {
        BOOLEAN,
        VALUE
    }
}
