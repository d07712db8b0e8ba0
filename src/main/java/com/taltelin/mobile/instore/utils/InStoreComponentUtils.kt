package com.taltelin.mobile.instore.utils

import android.app.Activity
import android.os.Bundle
import javax.inject.Inject

/**
 * Keeps a screen's in-store mode across re-creation: saved into and restored from its state.
 */
class InStoreComponentUtils @Inject constructor() {

    /**
     * @return whether the screen was in in-store mode before it was re-created; false on a first
     * creation.
     */
    fun handleOnCreate(activity: Activity, savedInstanceState: Bundle?): Boolean =
        savedInstanceState?.getBoolean(IN_STORE_MODE, false) ?: false

    fun saveTo(isInStoreMode: Boolean, outState: Bundle?) {
        outState?.putBoolean(IN_STORE_MODE, isInStoreMode)
    }

    /**
     * Back from a screen in in-store mode leaves that screen.
     */
    fun handleBackPressed(isInStoreMode: Boolean, activity: Activity) {
        if (isInStoreMode) {
            activity.finish()
        }
    }

    companion object {
        const val IN_STORE_MODE = "IN_STORE_MODE"
    }
}
