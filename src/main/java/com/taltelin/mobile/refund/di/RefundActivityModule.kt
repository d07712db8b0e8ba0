package com.taltelin.mobile.refund.di

import com.taltelin.mobile.refund.RefundActivity
import com.taltelin.mobile.ui.dagger.ActivityScope

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Refund dependency injection module.
 */
@Module
abstract class RefundActivityModule {

    /**
     * Builds the Refund activity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [RefundModule::class])
    abstract fun contributeRefundActivityInjector(): RefundActivity
}
