package com.taltelin.mobile.abacus

import android.content.Context
import com.taltelin.mobile.abacus.configuration.Logger
import com.taltelin.mobile.abacus.configuration.ToggleSystem
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import kotlin.random.Random

/**
 * Decides the variant of each experiment from the [toggleSystem]:
 * - a RUNNING experiment for this banner gives the user one of its variants, picked at random the
 *   first time and kept after that;
 * - a COMPLETED experiment gives its winning variant;
 * - otherwise (not started, unknown, another banner's, no variants, or the toggle system failed)
 *   the caller's default variant is used.
 */
class CoordinatorConfiguration(
    context: Context,
    private val banner: TaltelinBanner,
    environment: Environment,
    private val toggleSystem: ToggleSystem,
    private val logger: Logger,
    private val random: Random = Random.Default
) {
    private val assignments = AbacusAssignments(context, banner, environment)

    fun forExperiment(id: String, defaultVariant: Variant): Coordinator {
        val experiment = try {
            toggleSystem.getExperiment(id)
        } catch (e: IOException) {
            logger.error("Could not read experiment $id", e)
            null
        }
        val variant = when {
            experiment == null || !isForThisBanner(experiment) -> defaultVariant
            experiment.status == ExperimentStatus.COMPLETED ->
                experiment.winningVariant ?: defaultVariant
            experiment.status == ExperimentStatus.RUNNING -> assignedVariant(experiment, defaultVariant)
            else -> defaultVariant
        }
        return Coordinator(id, variant)
    }

    /**
     * Forgets the variants of experiments that are no longer running, so they stop being reported
     * in analytics and the X-AB-TEST header.
     */
    fun cleanupExperiments() {
        val running = try {
            toggleSystem.getExperimentsByStatuses(listOf(ExperimentStatus.RUNNING)).map { it.id }.toSet()
        } catch (e: IOException) {
            logger.error("Could not read running experiments", e)
            return
        }
        assignments.remove(assignments.all().map { it.testId }.filterNot { it in running })
    }

    private fun isForThisBanner(experiment: Experiment): Boolean =
        experiment.banners.isEmpty() || experiment.banners.any { it.equals(banner.bannerKey, ignoreCase = true) }

    private fun assignedVariant(experiment: Experiment, defaultVariant: Variant): Variant {
        if (experiment.variants.isEmpty()) {
            return defaultVariant
        }
        assignments.get(experiment.id)?.takeIf { it.variant in experiment.variants }?.let {
            return it.variant
        }
        val variant = experiment.variants[random.nextInt(experiment.variants.size)]
        assignments.put(AbacusAssignments.Assignment(experiment.id, experiment.origin, variant))
        return variant
    }
}
