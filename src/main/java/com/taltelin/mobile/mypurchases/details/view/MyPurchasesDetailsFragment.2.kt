package com.taltelin.mobile.mypurchases.details.view

/**
 * A header row is the first item in the RecyclerView, which causes off-by one errors whenever a
 * div is needed by an index. Use this method whenever dealing with positions relative to the
 * backing data
 */
internal fun Int.adjustForHeader(): Int = this - 1
