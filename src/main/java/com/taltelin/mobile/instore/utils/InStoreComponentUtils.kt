package com.taltelin.mobile.instore.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.R

/**
 * In-store mode across screens: whether Scan, Bag and Go is the active way of shopping, and
 * whether a screen was opened from the in-store screens (a flag carried in its intent, arguments
 * or saved state), in which case it slides in and out over them.
 */
class InStoreComponentUtils {

    /**
     * Reads whether the screen was opened from the in-store screens: from its saved state when it
     * is recreated, else from its intent.
     */
    fun handleOnCreate(activity: Activity, savedInstanceState: Bundle?): Boolean =
        loadFromSavedInstanceState(savedInstanceState ?: activity.intent?.extras)

    fun loadFromSavedInstanceState(bundle: Bundle?): Boolean =
        bundle?.getBoolean(FROM_IN_STORE_KEY, false) ?: false

    fun saveTo(isFromInStore: Boolean, bundle: Bundle?) {
        bundle?.putBoolean(FROM_IN_STORE_KEY, isFromInStore)
    }

    /**
     * A screen opened from the in-store screens slides down as it closes.
     */
    fun handleBackPressed(isFromInStore: Boolean, activity: Activity) {
        if (isFromInStore) {
            activity.overridePendingTransition(R.anim.hold, R.anim.instore_slide_down)
        }
    }

    /**
     * Opens [intent] sliding up over the current screen, which holds still behind it.
     */
    fun startActivityWithTransition(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.instore_slide_up, R.anim.hold)
    }

    /**
     * Scan, Bag and Go becomes (true) or stops being (false) the active way of shopping.
     */
    fun setSbgActive(isActive: Boolean) {
        sbgActive = isActive
    }

    fun isInStoreActive(): Boolean = sbgActive

    companion object {
        private const val FROM_IN_STORE_KEY = "from_in_store"

        /** For the app's process: shopping with Scan, Bag and Go now. */
        @Volatile
        private var sbgActive = false

        /**
         * Adds to [bundle] whether the screen it opens is opened from the in-store screens.
         */
        fun handleBuildBundleInStore(bundle: Bundle, isFromInStore: Boolean): Bundle =
            bundle.apply { putBoolean(FROM_IN_STORE_KEY, isFromInStore) }
    }
}
