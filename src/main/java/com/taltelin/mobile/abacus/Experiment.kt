package com.taltelin.mobile.abacus

/**
 * An A/B experiment as the toggle system describes it.
 *
 * @property id the experiment's key in the toggle system
 * @property origin the id the experiment is reported under in analytics and the X-AB-TEST header
 * @property banners the banners the experiment runs on; empty means every banner
 * @property winningVariant the variant everyone sees once the experiment is COMPLETED
 * @property variants the variants a RUNNING experiment splits users between
 */
data class Experiment(
    val id: String,
    val origin: String = "",
    val status: ExperimentStatus,
    val banners: List<String> = emptyList(),
    val winningVariant: Variant? = null,
    val variants: List<Variant> = emptyList()
)
