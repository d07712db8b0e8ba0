package com.taltelin.mobile.components

import android.content.Context
import android.content.Intent

/**
 * The arguments of an activity, which build the intent that starts it.
 */
interface ActivityArgs {

    /**
     * The intent that starts the activity from [activity] with these arguments.
     */
    fun intent(activity: Context): Intent
}
