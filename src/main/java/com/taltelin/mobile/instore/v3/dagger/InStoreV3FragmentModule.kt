package com.taltelin.mobile.instore.v3.dagger

import com.taltelin.mobile.instore.v3.ui.InStorePreviousSearchQueryListFragment
import com.taltelin.mobile.instore.v3.ui.InStoreSearchListFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

/**
 * This module is used to inject the required fragments hosted by the in-store search feature
 */
@ExperimentalCoroutinesApi
@FlowPreview
@Module(
    includes = [
        InStoreV3Module::class
    ]
)
/**
 * Including InStoreV3Module lets this module be installed on its own and still supply the view
 * model map. Dagger installs a repeated module once, so listing it beside InStoreV3Module adds no
 * duplicate bindings.
 */
abstract class InStoreV3FragmentModule {

    /**
     * This method contributes a dagger injector for the fragment.  It allows
     * the fragment to have member-injected fields.  This is required by Dagger2 to resolve
     * dependencies.
     */
    @Suppress("unused")
    @ContributesAndroidInjector
    abstract fun contributeInStoreSearchListFragmentInjector(): InStoreSearchListFragment

    /**
     * This method contributes a dagger injector for the fragment.  It allows
     * the fragment to have member-injected fields.  This is required by Dagger2 to resolve
     * dependencies.
     */
    @Suppress("unused")
    @ContributesAndroidInjector
    abstract fun contributeInStorePreviousSearchQueryListFragmentInjector(): InStorePreviousSearchQueryListFragment
}
