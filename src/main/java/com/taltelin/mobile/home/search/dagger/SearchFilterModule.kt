/*
 * A dagger.android module that declares injectors for the sort and filter activities and
 * fragments. For each abstract method, Dagger generates a subcomponent and an injector factory for
 * the returned type. All of these subcomponents are children of the component this module is
 * installed in. Through the include, that component also gets the HomeSearchViewModelModule
 * bindings the screens draw on.
 */
package com.taltelin.mobile.home.search.dagger

import com.taltelin.mobile.home.search.filter.DepartmentsFilterActivity
import com.taltelin.mobile.home.search.filter.FilterSearchItemsActivity
import com.taltelin.mobile.home.search.filter.FilterSelectionActivity
import com.taltelin.mobile.home.search.filter.SortAndFilterActivity
import com.taltelin.mobile.home.search.filter.fragments.BrandsFilterFragment
import com.taltelin.mobile.home.search.filter.fragments.DepartmentsFilterFragment
import com.taltelin.mobile.home.search.filter.fragments.NutritionsFilterFragment
import com.taltelin.mobile.home.search.filter.fragments.SortAndFilterFragment
import com.taltelin.mobile.home.search.filter.fragments.SortByOptionsFragment
import com.taltelin.mobile.search.filter.SortAndFilterV2Activity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors of the sort and filter screens: the navigation-graph version and its V2, and the
 * older filter screens (the main page and its department and brand/nutrition pages).
 */
@Module(includes = [HomeSearchViewModelModule::class])
abstract class SearchFilterModule {
    /**
     * The annotation lists no modules, so this injector has no bindings of its own. It can use
     * only those of the parent component.
     */
    @ContributesAndroidInjector
    abstract fun contributeSortAndFilterActivity(): SortAndFilterActivity

    /**
     * Fragment injectors are siblings of the activity injectors, not children of them, so a
     * fragment cannot see bindings scoped to its host activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeSortAndFilterFragment(): SortAndFilterFragment

    @ContributesAndroidInjector
    abstract fun contributeSortByOptionsFragment(): SortByOptionsFragment

    @ContributesAndroidInjector
    abstract fun contributeDepartmentsFilterFragment(): DepartmentsFilterFragment

    @ContributesAndroidInjector
    abstract fun contributeBrandsFilterFragment(): BrandsFilterFragment

    @ContributesAndroidInjector
    abstract fun contributeNutritionsFilterFragment(): NutritionsFilterFragment

    /**
     * Adding a screen means adding another method like these, whose return type is the class to
     * inject.
     */
    @ContributesAndroidInjector
    abstract fun contributeSortAndFilterV2Activity(): SortAndFilterV2Activity

    @ContributesAndroidInjector
    abstract fun contributeFilterSearchItemsActivity(): FilterSearchItemsActivity

    @ContributesAndroidInjector
    abstract fun contributeDepartmentsFilterActivity(): DepartmentsFilterActivity

    @ContributesAndroidInjector
    abstract fun contributeFilterSelectionActivity(): FilterSelectionActivity
}
