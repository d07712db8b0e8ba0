/*
 * Defines distinct integer view-holder types for a recycler view. Source retention keeps the
 * annotation itself out of compiled code.
 */
package com.taltelin.mobile.home.search.model

/**
 * Viewholder types for recycler view.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ViewHolderType {
    companion object {
        const val PRODUCT = 0
        const val EMPTY = 2
        const val ESPOT_BANNER = 3
        const val RELEVANT_RESULT_HEADER = 4
        const val FREE_FORM_ITEM = 5
    }
}
