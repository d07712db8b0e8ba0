package com.taltelin.mobile.deeplink

import android.content.Intent

/**
 * Turns the intent a deep link arrived with into the intent of the screen that shows it.
 */
interface DeepLinkHandler {
    fun handle(intent: Intent): Intent
}
