/*
 * Generates Dagger Android subcomponent injectors for the FAQ activity and its three fragments.
 * Each fragment subcomponent installs FaqModule, so the FaqViewModel map entry exists in fragment
 * graphs but not in the activity's.
 */
package com.taltelin.mobile.moreinfo.di

import com.taltelin.mobile.moreinfo.FaqDetailsFragment
import com.taltelin.mobile.moreinfo.FaqFragment
import com.taltelin.mobile.moreinfo.FaqFragmentActivity
import com.taltelin.mobile.moreinfo.FaqListFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger module that provides the FAQ activity and fragments
 */
@Module
abstract class FaqFeatureModule {

    @ActivityScope
    @ContributesAndroidInjector
    internal abstract fun contributeFaqFragmentActivity(): FaqFragmentActivity

    /**
     * Fragment scope means scoped bindings are shared only within one fragment's subcomponent,
     * which is created anew for each injected fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [FaqModule::class])
    internal abstract fun contributeFaqFragment(): FaqFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [FaqModule::class])
    abstract fun contributeFaqListFragment(): FaqListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [FaqModule::class])
    abstract fun contributeFaqDetailsFragment(): FaqDetailsFragment
}
