/*
 * Registers a Dagger Android injector for SubstitutionsActivity whose subcomponent is
 * activity-scoped and includes SubstitutionsModule, so the activity and its fragments share those
 * bindings.
 */
package com.taltelin.mobile.substitutions.di.modules

import com.taltelin.mobile.substitutions.SubstitutionsActivity
import com.taltelin.mobile.ui.dagger.ActivityScope

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Activity module for substitutions.
 */
@Module
abstract class SubstitutionsActivityModule {
    @ActivityScope
    @ContributesAndroidInjector(modules = [SubstitutionsModule::class])
    abstract fun contributeSubstitutionActivityInjector(): SubstitutionsActivity
}
