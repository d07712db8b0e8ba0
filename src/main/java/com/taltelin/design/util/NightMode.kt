package com.taltelin.design.util

import android.content.Context
import android.content.res.Configuration

/**
 * Whether the context's configuration is in night (dark) mode.
 */
fun isNightMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
        Configuration.UI_MODE_NIGHT_YES
