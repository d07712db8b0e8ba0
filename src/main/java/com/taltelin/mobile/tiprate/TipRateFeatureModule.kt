/*
 * Gives TipRateActivity its own Dagger injector subcomponent, so dagger.android can inject the
 * activity.
 */
package com.taltelin.mobile.tiprate

import com.taltelin.mobile.tiprate.view.TipRateActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class TipRateFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeTipRateActivity(): TipRateActivity
}
