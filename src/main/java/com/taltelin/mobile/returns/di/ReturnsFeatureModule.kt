/*
 * Registers ReturnsActivity with dagger-android, so injecting the activity builds its own
 * subcomponent from ReturnsModule.
 */
package com.taltelin.mobile.returns.di

import com.taltelin.mobile.returns.view.ReturnsActivity
import com.taltelin.mobile.ui.dagger.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Entry point for initialization of the returns feature.
 */
@Module
interface ReturnsFeatureModule {
    /**
     * The scope applies to that generated subcomponent, so scoped bindings there live as long as
     * one activity instance.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [ReturnsModule::class])
    fun contributeReturnsActivityInjector(): ReturnsActivity
}
