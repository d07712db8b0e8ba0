/*
 * Declares Dagger Android injectors for the in-store onboarding activity and four fragments; each
 * method makes Dagger generate a scoped subcomponent that installs only the modules listed for it.
 */
package com.taltelin.mobile.instore.dagger

import com.taltelin.mobile.esbg.dagger.EnhancedScanBagGoModule
import com.taltelin.mobile.esbg.ui.view.SbgWelcomeFragment
import com.taltelin.mobile.instore.ui.controller.InStoreOnBoardingActivity
import com.taltelin.mobile.instore.ui.view.InStoreOnBoardingFragment
import com.taltelin.mobile.instore.ui.view.SbgLiteNoticeFragment
import com.taltelin.mobile.media.dagger.TaltelinMediaPlayerModule
import com.taltelin.mobile.media.view.TaltelinMediaPlayerFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class InStoreFeatureModule {

    @ContributesAndroidInjector(modules = [InStoreModule::class])
    @FragmentScope
    abstract fun contributeInStoreOnBoardingFragmentInjector(): InStoreOnBoardingFragment

    /**
     * Uses InStoreModule like the onboarding fragment, but each fragment gets a separate
     * subcomponent and so its own FragmentScope instances.
     */
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    @FragmentScope
    abstract fun contributeInStoreSbgBetaNoticeFragment(): SbgLiteNoticeFragment

    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    @FragmentScope
    abstract fun contributeSbgWelcomeFragment(): SbgWelcomeFragment

    @ContributesAndroidInjector(modules = [TaltelinMediaPlayerModule::class])
    @FragmentScope
    abstract fun contributeTaltelinMediaPlayerFragmentInjector(): TaltelinMediaPlayerFragment

    /**
     * No extra modules are listed, so the activity is injected only from bindings available in the
     * parent component.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeInStoreOnBoardingActivityInjector(): InStoreOnBoardingActivity
}
