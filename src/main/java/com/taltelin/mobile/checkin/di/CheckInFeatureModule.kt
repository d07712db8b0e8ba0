/*
 * Dagger module that declares one injector subcomponent per check-in screen, each installing
 * CheckInModule, with ActivityScope for activities and FragmentScope for fragments. Each
 * declaration is mirrored by a CheckInFeatureModule_Contribute… class in this package, which binds
 * that screen's injector factory into the class-keyed map that dagger-android looks injectors up
 * in.
 */
package com.taltelin.mobile.checkin.di

import com.taltelin.mobile.checkin.view.CheckInActivity
import com.taltelin.mobile.checkin.view.CheckInLandingFragment
import com.taltelin.mobile.checkin.view.OnMyWayActivity
import com.taltelin.mobile.checkin.view.OnMyWayFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injects the check-in and on-my-way screens, each with [CheckInModule]; the fragments share their
 * activity's view model through the activity's view model store.
 */
@Module
abstract class CheckInFeatureModule {

    /**
     * ActivityScope bindings in CheckInModule last as long as one injected activity's
     * subcomponent.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [CheckInModule::class])
    abstract fun contributeCheckInActivity(): CheckInActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [CheckInModule::class])
    abstract fun contributeCheckInLandingFragment(): CheckInLandingFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = [CheckInModule::class])
    abstract fun contributeOnMyWayActivity(): OnMyWayActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [CheckInModule::class])
    abstract fun contributeOnMyWayFragment(): OnMyWayFragment
}
