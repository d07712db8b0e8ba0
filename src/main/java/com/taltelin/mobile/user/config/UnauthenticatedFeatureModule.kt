/*
 * Declares dagger.android injectors for UnauthenticatedFragmentActivity and
 * UnauthenticatedFragment, each with an unscoped subcomponent that adds no modules, so both get
 * only the parent component's bindings.
 */
package com.taltelin.mobile.user.config

import com.taltelin.mobile.user.ui.UnauthenticatedFragment
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class UnauthenticatedFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeUnauthenticatedFragmentActivity(): UnauthenticatedFragmentActivity

    @ContributesAndroidInjector
    abstract fun contributeUnauthenticatedFragment(): UnauthenticatedFragment
}
