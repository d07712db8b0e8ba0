package com.taltelin.mobile.recentitems.di

import com.taltelin.mobile.recentitems.view.RecentItemsFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * This module provides the dependency for the recent items fragment.
 */
@Module
internal interface RecentItemsFeatureModule {
    /**
     * Contribute a RecentItemsFragment that will have all the dependencies
     */
    @ContributesAndroidInjector(
        modules = [RecentItemsModule::class]
    )
    /**
     * The fragment's generated subcomponent carries this scope, so scoped bindings from
     * RecentItemsModule last for one fragment injection.
     */
    @FragmentScope
    fun contributeRecentItemsFragmentInjector(): RecentItemsFragment
}
