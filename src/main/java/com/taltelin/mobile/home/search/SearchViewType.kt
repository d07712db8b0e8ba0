package com.taltelin.mobile.home.search

/**
 * Marks an Int that holds a [com.taltelin.mobile.home.search.model.SearchItemType] of a search
 * suggestions row.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
annotation class SearchViewType
