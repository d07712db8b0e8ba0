/*
 * Returns the home and in-store alert texts by passing a separate bootstrap feature key to the
 * injected ConfigurationComponent for each; either result may be null.
 */
package com.taltelin.mobile.alerts

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent

import javax.inject.Inject

/**
 * ImportantAlertDataSource - Data source for the response from the bootstrap call
 */

class ImportantAlertDataSource @Inject constructor(private val configurationComponent: ConfigurationComponent) {

    /**
     * Reads the V2 home alert feature, and a null from the configuration is returned as is.
     */
    fun importantAlert(): String? {
        return configurationComponent.getBootstrapFeatureValue(BootstrapFeature.HOME_ALERT_MESSAGE_V2)
    }

    fun instoreAlert(): String? {
        return configurationComponent.getBootstrapFeatureValue(BootstrapFeature.INSTORE_ALERT_MESSAGE)
    }
}
