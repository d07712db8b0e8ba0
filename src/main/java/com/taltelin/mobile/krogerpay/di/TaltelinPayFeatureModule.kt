package com.taltelin.mobile.krogerpay.di

import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.ui.dagger.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The pay screen's injector; its survey fragment's injector sits below it.
 */
@Module
abstract class TaltelinPayFeatureModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [TaltelinPayModule::class])
    abstract fun contributeTaltelinPayActivity(): TaltelinPayActivity
}
