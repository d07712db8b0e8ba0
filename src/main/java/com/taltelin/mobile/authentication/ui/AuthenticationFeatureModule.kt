/*
 * Dagger module that lets dagger.android inject AuthenticationActivity through a generated
 * subcomponent keyed by its class.
 */
package com.taltelin.mobile.authentication.ui

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Abstract and without bindings of its own, so it takes effect only once a component includes it.
 */
@Module
abstract class AuthenticationFeatureModule {
    /**
     * Generates the subcomponent that injects AuthenticationActivity.
     */
    @ContributesAndroidInjector
    abstract fun contributeAuthenticationActivity(): AuthenticationActivity
}
