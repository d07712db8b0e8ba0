package com.taltelin.mobile.circular.di

import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The weekly ad (circulars) screen.
 */
@Module
abstract class WeeklyAdCircularsFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeWeeklyAdCircularsActivity(): WeeklyAdCircularsActivity
}
