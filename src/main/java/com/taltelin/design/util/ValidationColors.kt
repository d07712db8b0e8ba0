/*
 * Maps each ValidationMessageState to its kds colour resource and resolves it for the context; the
 * when expression has no else branch, so it only compiles while every state has a colour here.
 */
package com.taltelin.design.util

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.taltelin.design.R
import com.taltelin.design.components.ValidationMessageState

/**
 * The text colour of a message in [state].
 */
@ColorInt
internal fun validationColor(context: Context, state: ValidationMessageState): Int =
    ContextCompat.getColor(
        context,
        when (state) {
            ValidationMessageState.INFO -> R.color.kds_validation_info
            ValidationMessageState.SUCCESS -> R.color.kds_validation_success
            ValidationMessageState.ALERT -> R.color.kds_validation_alert
            // KdsSpinner colours its message with this ERROR colour.
            ValidationMessageState.ERROR -> R.color.kds_validation_error
        }
    )
