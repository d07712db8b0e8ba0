package com.taltelin.mobile.registration.ui

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class RegistrationActivityFeatureModule {
    /**
     * Generates the subcomponent that injects RegistrationActivity.
     */
    @ContributesAndroidInjector
    abstract fun contributeRegistrationActivity(): RegistrationActivity
}
