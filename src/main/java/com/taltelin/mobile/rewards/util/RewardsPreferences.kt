package com.taltelin.mobile.rewards.util

import android.content.Context
import android.content.SharedPreferences

/**
 * What the rewards screen remembers on the device: which customers have seen its welcome page.
 */
class RewardsPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Whether the customer with [emailAddress] has seen the welcome page. */
    fun hasSeenWelcome(emailAddress: String): Boolean =
        preferences.getBoolean(KEY_WELCOME_SEEN + emailAddress.lowercase(), false)

    /** Records that the customer with [emailAddress] has seen the welcome page. */
    fun setWelcomeSeen(emailAddress: String) {
        preferences.edit().putBoolean(KEY_WELCOME_SEEN + emailAddress.lowercase(), true).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "rewards"
        const val KEY_WELCOME_SEEN = "welcome_seen_"
    }
}
