/*
 * Holds one experiment as read from a Remote Config JSON value. Fields absent from the JSON get
 * defaults, so such an experiment reads as not started, with no banners and no variants;
 * toExperiment turns it into the app's Experiment.
 */
package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import com.squareup.moshi.JsonClass
import com.taltelin.mobile.abacus.Experiment
import com.taltelin.mobile.abacus.ExperimentStatus

/**
 * An experiment as stored in a Remote Config value; the value's key is its id.
 */
@JsonClass(generateAdapter = true)
data class FirebaseExperiment(
    val id: String = "",
    val origin: String = "",
    val status: ExperimentStatus = ExperimentStatus.NOT_STARTED,
    val banners: List<String> = emptyList(),
    val winningVariant: FirebaseVariant? = null,
    val variants: List<FirebaseVariant> = emptyList()
) {
    /**
     * Keeps only each variant's id, so the data a variant carries is dropped here.
     */
    fun toExperiment(): Experiment = Experiment(
        id = id,
        origin = origin,
        status = status,
        banners = banners,
        winningVariant = winningVariant?.id,
        variants = variants.map { it.id }
    )
}
