/*
 * Wraps one SharedPreferences file, private to the app and named after the package plus
 * "_preferences", with typed get, set and remove calls keyed by string. Every write opens its own
 * editor and finishes with apply, so the value is saved in the background while a read right after
 * already sees it in memory.
 */
package com.taltelin.mobile.context

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Reads and writes the app's default shared preferences.
 */
class TaltelinPreferencesManager @Inject constructor(context: Context) {

    private val preferences: SharedPreferences = context.applicationContext
        .getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    fun exists(key: String): Boolean = preferences.contains(key)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    /**
     * A null value makes the editor drop the key, so a later getString with a default returns that
     * default.
     */
    fun setString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getInteger(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun setInteger(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun setLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
