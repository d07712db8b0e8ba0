package com.taltelin.mobile.abacus

import android.content.Context
import android.content.SharedPreferences
import com.taltelin.mobile.context.TaltelinBanner
import java.util.Locale

/**
 * The variants this user was given in running experiments, kept per banner and environment so a
 * user keeps the same variant across launches. Each entry is stored under the experiment's id as
 * "origin|variant".
 */
internal class AbacusAssignments(
    context: Context,
    banner: TaltelinBanner,
    environment: Environment
) {
    /** One assignment: [testOrigin] and [testId] identify the experiment, [variant] what was given. */
    data class Assignment(val testId: String, val testOrigin: String, val variant: Variant)

    private val preferences: SharedPreferences = context.getSharedPreferences(
        "abacus_" + banner.bannerKey + "_" + environment.name.lowercase(Locale.US),
        Context.MODE_PRIVATE
    )

    fun get(experimentId: String): Assignment? =
        preferences.getString(experimentId, null)?.let { parse(experimentId, it) }

    fun put(assignment: Assignment) {
        preferences.edit()
            .putString(assignment.testId, assignment.testOrigin + "|" + assignment.variant.name)
            .apply()
    }

    fun remove(experimentIds: Collection<String>) {
        val editor = preferences.edit()
        experimentIds.forEach { editor.remove(it) }
        editor.apply()
    }

    /** Every assignment, ordered by experiment id. */
    fun all(): List<Assignment> = preferences.all.entries
        .sortedBy { it.key }
        .mapNotNull { (id, value) -> (value as? String)?.let { parse(id, it) } }

    private fun parse(experimentId: String, value: String): Assignment? {
        val origin = value.substringBeforeLast('|', "")
        val variant = Variant.values().firstOrNull { it.name == value.substringAfterLast('|') }
        return variant?.let { Assignment(experimentId, origin, it) }
    }
}
