package com.taltelin.mobile.search.category.di

import com.taltelin.mobile.http.NetworkComponent

/**
 * Builds the old all-categories screen's component over the app's [NetworkComponent], which the
 * Application hands in as it starts.
 */
object SearchCategoryComponentProvider {

    @JvmStatic
    lateinit var networkComponent: NetworkComponent

    @JvmStatic
    fun searchCategoryComponent(): SearchCategoryComponent =
        DaggerSearchCategoryComponent.builder().networkComponent(networkComponent).build()
}
