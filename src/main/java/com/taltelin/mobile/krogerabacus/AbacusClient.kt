package com.taltelin.mobile.krogerabacus

import com.taltelin.mobile.abacus.Coordinator
import com.taltelin.mobile.abacus.CoordinatorConfiguration
import com.taltelin.mobile.abacus.Variant
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature

/**
 * A client that wraps the Coordinator and simplifies its use in other modules.
 * It centralizes deciding whether a variant comes from the experiment or from
 * the bootstrap configuration.
 */
class AbacusClient(
    private val coordinatorConfiguration: CoordinatorConfiguration,
    private val configurationClient: ConfigurationComponent
) {
    /**
     * produces the coordinator for the given experiment, using [defaultVariant]
     * as its default variant.
     */
    fun forExperiment(
        experiment: AbacusExperiment,
        defaultVariant: Variant = Variant.A
    ): Coordinator {
        // Delegates with only the experiment's id, so experiments sharing an id get the same
        // coordinator settings.
        return coordinatorConfiguration.forExperiment(experiment.id, defaultVariant)
    }

    /**
     * produces a variant that can be used to make experiment hooks easier to work with, more
     * consistent, and support both enabling features via configuration and specifying a
     * variant.
     *
     * If the bootstrap feature key value is missing, blank or not the correct length (1), it
     * will use the coordinator configuration's variant with [defaultVariant]. If the value does
     * not name a variant, variant A is used.
     */
    fun getVariant(
        experiment: AbacusExperiment,
        bootstrapKey: BootstrapFeatureWrapper.BootstrapFeature,
        defaultVariant: Variant = Variant.A
    ): Variant {
        // Read up front although only the VALUE branch uses it.
        val bootstrapFeatureValue = configurationClient.getBootstrapFeatureValue(bootstrapKey)
        // if the bootstrap feature type value is VALUE
        return if (bootstrapKey.bootstrapType == ConfigurationFeature.FeatureType.VALUE) {
            // if the bootstrap feature value is missing, blank or not the correct length (1), use the coordinator configuration's variant
            if (bootstrapFeatureValue.isNullOrBlank() || bootstrapFeatureValue.length != 1) coordinatorConfiguration.forExperiment(experiment.id, defaultVariant).variant
            // a value that does not identify a valid variant falls back to variant A
            else runCatching { Variant.valueOf(bootstrapFeatureValue) }.getOrDefault(Variant.A)
        // for other bootstrap features, use the enabled state to decide between variant A and B
        } else if (configurationClient.isBootstrapFeatureEnabled(bootstrapKey)) Variant.B else Variant.A
    }

    /**
     * cleans up the experiments of the coordinator configuration.
     */
    fun cleanupExperiments() {
        coordinatorConfiguration.cleanupExperiments()
    }
}
