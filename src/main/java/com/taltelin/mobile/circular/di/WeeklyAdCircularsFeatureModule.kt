package com.taltelin.mobile.circular.di

import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemDetailDialogFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The weekly ad (circulars) screen and the weekly ad item screen.
 */
@Module
abstract class WeeklyAdCircularsFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeWeeklyAdCircularsActivity(): WeeklyAdCircularsActivity

    @ContributesAndroidInjector
    abstract fun contributeWeeklyAdItemDetailsActivity(): WeeklyAdItemDetailsActivity

    /** The older weekly ad item screen and its item page. */
    @ContributesAndroidInjector
    abstract fun contributeWeeklyAdItemDetailActivity(): WeeklyAdItemDetailActivity

    @ContributesAndroidInjector
    abstract fun contributeWeeklyAdItemDetailDialogFragment(): WeeklyAdItemDetailDialogFragment
}
