/*
 * Registers the search activities and the fragments and dialog they host with dagger.android. Each
 * contributes method makes Dagger generate a module with a subcomponent, and binds that
 * subcomponent's factory into the injector map under the screen's class. A screen that asks to be
 * injected is looked up in that map by its class. The subcomponents see the bindings of the
 * component that installs this module. Because of the include, that also covers the view models
 * and search services of HomeSearchViewModelModule.
 */
package com.taltelin.mobile.home.search.dagger

import com.taltelin.mobile.home.dagger.HomeActivityModule
import com.taltelin.mobile.home.modality.useship.UseShipDialogFragment
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.home.search.CategorySearchActivity
import com.taltelin.mobile.home.search.EspotSearchActivity
import com.taltelin.mobile.home.search.products.EspotSearchResultFragment
import com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment
import com.taltelin.mobile.home.search.products.QuickFilterFragment
import com.taltelin.mobile.home.search.products.SearchResultFragment
import com.taltelin.mobile.home.search.view.SearchLandingFragment
import com.taltelin.mobile.searchhistory.view.ProductSearchHistoryFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors of the search screens and the fragments and dialogs they show.
 */
@Module(includes = [HomeSearchViewModelModule::class])
abstract class HomeSearchComponentActivityModule {
    /**
     * Turns into HomeSearchComponentActivityModule_ContributeBaseSearchActivity, which binds
     * BaseSearchActivitySubcomponent.Factory into the map under BaseSearchActivity.class.
     */
    @ContributesAndroidInjector
    abstract fun contributeBaseSearchActivity(): BaseSearchActivity

    @ContributesAndroidInjector
    abstract fun contributeCategorySearchActivity(): CategorySearchActivity

    @ContributesAndroidInjector
    abstract fun contributeEspotSearchActivity(): EspotSearchActivity

    @ContributesAndroidInjector
    abstract fun contributeSearchLandingFragment(): SearchLandingFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchResultFragment(): SearchResultFragment

    @ContributesAndroidInjector
    abstract fun contributeEspotSearchResultFragment(): EspotSearchResultFragment

    @ContributesAndroidInjector
    abstract fun contributePredictiveSearchResultFragment(): PredictiveSearchResultFragment

    @ContributesAndroidInjector
    abstract fun contributeQuickFilterFragment(): QuickFilterFragment

    @ContributesAndroidInjector
    abstract fun contributeProductSearchHistoryFragment(): ProductSearchHistoryFragment

    /**
     * Only this subcomponent also installs HomeActivityModule, so its bindings reach the dialog
     * without being added to the other screens.
     */
    @ContributesAndroidInjector(modules = [HomeActivityModule::class])
    abstract fun contributeUseShipDialogFragment(): UseShipDialogFragment
}
