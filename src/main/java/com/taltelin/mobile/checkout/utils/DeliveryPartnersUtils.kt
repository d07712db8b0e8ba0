package com.taltelin.mobile.checkout.utils

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent
import javax.inject.Inject

/**
 * Which delivery partners a store offers, from its bootstrap features: the current store's, or
 * those fetched for another store (the one that delivers to the checkout's address).
 */
class DeliveryPartnersUtils @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {

    fun isDeliveryEnabled(): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.DELIVERY)

    fun isDeliveryEnabledWithNewBootstrapValues(features: List<BootstrapFeatureWrapper>?): Boolean =
        features.isEnabled(BootstrapFeature.DELIVERY.bootstrapKey)

    /** Nuro delivers for the stores its feature's value lists ("division/store", comma separated). */
    fun isNuroEnabled(storeNumber: String?, divisionNumber: String?): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(NURO_DELIVERY) &&
            servesStore(configurationComponent.getBootstrapFeatureValue(NuroKey), storeNumber, divisionNumber)

    fun isNuroEnabledWithNewBootstrapValues(
        storeNumber: String?,
        divisionNumber: String?,
        features: List<BootstrapFeatureWrapper>?
    ): Boolean = features.isEnabled(NURO_DELIVERY) &&
        servesStore(features?.firstOrNull { it.key == NURO_DELIVERY }?.value, storeNumber, divisionNumber)

    /** Whether Instacart orders may be left at the door. */
    fun isContactlessDeliveryEnabled(): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(CONTACTLESS_DELIVERY)

    fun isContactlessDeliveryEnabledWithBootstrapValues(features: List<BootstrapFeatureWrapper>?): Boolean =
        features.isEnabled(CONTACTLESS_DELIVERY)

    private fun List<BootstrapFeatureWrapper>?.isEnabled(key: String): Boolean =
        this?.firstOrNull { it.key == key }?.enabled == true

    private fun servesStore(value: String?, storeNumber: String?, divisionNumber: String?): Boolean =
        value.isNullOrBlank() || value.split(",").map { it.trim() }.contains("$divisionNumber/$storeNumber")

    private object NuroKey : ConfigurationComponent.BootstrapKey {
        override val bootstrapKey = NURO_DELIVERY
    }

    private companion object {
        const val NURO_DELIVERY = "nuroDelivery"
        const val CONTACTLESS_DELIVERY = "contactlessDelivery"
    }
}
