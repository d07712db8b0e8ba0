package com.taltelin.mobile.abacus

import android.content.Context
import com.taltelin.mobile.abacus.configuration.Logger
import java.util.Locale

/**
 * The variant of an experiment a user sees. A is the control; B and C are the tested variants.
 */
enum class Variant {
    A,
    B,
    C
}

/**
 * Reads a toggle system's variant id: "control" is [Variant.A], "variant1" and "variant2" are
 * [Variant.B] and [Variant.C], and a variant's own letter ("a", "B", ...) is that variant. Any other
 * id is logged as an error and read as the control, [Variant.A].
 */
fun String.toVariant(context: Context, logger: Logger): Variant {
    val id = trim().lowercase(Locale.US)
    val variant = when {
        id == "control" -> Variant.A
        id.startsWith("variant") -> id.removePrefix("variant").toIntOrNull()
            ?.takeIf { it > 0 }
            ?.let { Variant.values().getOrNull(it) }
        else -> Variant.values().firstOrNull { it.name.equals(id, ignoreCase = true) }
    }
    return variant ?: Variant.A.also {
        logger.error(context.getString(R.string.unknown_experiment_variant, this))
    }
}
