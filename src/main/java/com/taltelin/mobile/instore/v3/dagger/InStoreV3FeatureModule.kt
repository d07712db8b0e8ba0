package com.taltelin.mobile.instore.v3.dagger

import com.taltelin.mobile.instore.v3.ui.InStoreHomeV3Activity
import com.taltelin.mobile.ui.dagger.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

/**
 * This module is used to inject the activity for in-store search.
 */
@ExperimentalCoroutinesApi
@FlowPreview
@Module
abstract class InStoreV3FeatureModule {

    /**
     * This method contributes a dagger injector for the activity.  It allows the activity to have
     * member-injected fields.  This is required by Dagger2 to resolve dependencies.
     */
    @ActivityScope
    @Suppress("unused")
    @ContributesAndroidInjector(
        modules = [
            InStoreV3Module::class,
            InStoreV3FragmentModule::class
        ]
    )
    /**
     * The activity subcomponent installs InStoreV3FragmentModule, so the fragment injectors exist
     * only as children of InStoreHomeV3Activity and those fragments are injected only when hosted
     * there.
     */
    abstract fun contributeInStoreV3HomeActivityInjector(): InStoreHomeV3Activity
}
