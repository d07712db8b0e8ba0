/*
 * Makes Dagger generate an injector for SavingsCenterActivity, so the activity's @Inject fields
 * get filled.
 */
package com.taltelin.mobile.savings.landing.di

import com.taltelin.mobile.savings.landing.view.SavingsCenterActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The savings center. */
@Module
abstract class SavingsCenterFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeSavingsCenterActivity(): SavingsCenterActivity
}
