package com.taltelin.mobile.util.app

import android.content.Context
import com.taltelin.mobile.R

/**
 * Reads the state and province spinner's positions, which follow R.array.state_and_province_abbreviations;
 * position 0 is the "choose one" prompt, which has no abbreviation and no country.
 */
object StateSpinnerUtil {

    /**
     * The abbreviation ("OH", "ON") at the spinner position; "" for the prompt or a position out of
     * range.
     */
    @JvmStatic
    fun getSelectedStateOrProvinceAbbreviation(context: Context, position: Int): String =
        context.resources.getStringArray(R.array.state_and_province_abbreviations).getOrNull(position) ?: ""

    /**
     * The country ("US" or "CA") of the state or province at the spinner position; "" for the
     * prompt or a position out of range.
     */
    @JvmStatic
    fun getCountryFromIndex(context: Context, position: Int): String =
        context.resources.getStringArray(R.array.state_and_province_countries).getOrNull(position) ?: ""

    /**
     * The spinner position of the abbreviation, ignoring case; 0 (the prompt) when it is unknown,
     * empty or there is no context.
     */
    @JvmStatic
    fun getStateIndexByAbbreviation(context: Context?, abbreviation: String?): Int {
        if (context == null || abbreviation.isNullOrEmpty()) {
            return 0
        }
        val index = context.resources.getStringArray(R.array.state_and_province_abbreviations)
            .indexOfFirst { it.equals(abbreviation, ignoreCase = true) }
        return if (index < 0) 0 else index
    }
}
