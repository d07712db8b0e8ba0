package com.taltelin.mobile.abacus

import android.content.Context
import com.taltelin.mobile.context.TaltelinBanner

/**
 * Reports the experiments this user takes part in: to the backend in the X-AB-TEST header and to
 * analytics as A/B test metadata.
 */
class AbacusHelper(
    context: Context,
    banner: TaltelinBanner,
    environment: Environment
) {
    /** One experiment the user takes part in and the variant ([testVersion]) they were given. */
    data class AbTest(
        val testOrigin: String,
        val testId: String,
        val testVersion: String
    )

    private val assignments = AbacusAssignments(context, banner, environment)

    /**
     * The X-AB-TEST header value: "origin:variant" for every experiment the user is in, comma
     * separated (empty when there are none).
     */
    fun aLayerHeader(): String =
        assignments.all().joinToString(",") { it.testOrigin + ":" + it.variant.name }

    /** The experiments the user is in, for analytics. */
    fun analyticsMetadataV2(): List<AbTest> =
        assignments.all().map { AbTest(it.testOrigin, it.testId, it.variant.name) }
}
