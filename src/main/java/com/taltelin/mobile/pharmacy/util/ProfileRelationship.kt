package com.taltelin.mobile.pharmacy.util

import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import java.util.Locale

/**
 * How a patient relates to the pharmacy account holder. sortOrder places patients in lists after
 * the default patient (who always comes first): the holder, then spouse, children, then others.
 */
enum class ProfileRelationship(val sortOrder: Int) {
    SELF(1),
    SPOUSE(2),
    CHILD(3),
    OTHER(4)
}

/** The profile's relationship; the primary profile is the holder, unknown values are OTHER. */
fun PatientProfile.profileRelationship(): ProfileRelationship {
    if (isPrimary) {
        return ProfileRelationship.SELF
    }
    return ProfileRelationship.values().firstOrNull {
        it.name == relationship?.trim()?.uppercase(Locale.ROOT)
    } ?: ProfileRelationship.OTHER
}

/** "JOHN SMITH" and "john smith" both give "John Smith". */
fun String.capitalizeWords(): String =
    lowercase(Locale.getDefault()).split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
