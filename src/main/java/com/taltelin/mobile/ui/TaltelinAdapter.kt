package com.taltelin.mobile.ui

/**
 * A list adapter whose rows include headers: it maps a row's adapter position to the position
 * of its item in the data, leaving the headers out.
 */
interface TaltelinAdapter {

    /**
     * The index in the item data of the row at [adapterPosition].
     */
    fun getItemPositionExcludingHeaders(adapterPosition: Int): Int
}
