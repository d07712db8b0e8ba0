package com.taltelin.mobile.krogerpay.di

import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.ui.dagger.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The pay screen's injector, and the pay feedback survey's (TaltelinPayModule), at the top: nothing
 * in the app hosts the survey's fragment.
 */
@Module(includes = [TaltelinPayModule::class])
abstract class TaltelinPayFeatureModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTaltelinPayActivity(): TaltelinPayActivity
}
