package com.taltelin.mobile.deeplink

import android.content.Intent

/**
 * One kind of deep link: whether it takes an arriving intent, and the intent of its screen.
 */
interface DeepLinkRouter {

    /**
     * Whether this router takes [intent]'s link.
     */
    fun handlesIntent(intent: Intent): Boolean

    /**
     * The intent that opens the screen for [intent]'s link.
     */
    fun getRoute(intent: Intent): Intent
}
