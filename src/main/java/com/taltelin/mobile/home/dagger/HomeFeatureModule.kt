package com.taltelin.mobile.home.dagger

import com.taltelin.mobile.home.HomeActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The home screen, with the view model it shares and the fragments it shows.
 */
@Module
abstract class HomeFeatureModule {

    @ContributesAndroidInjector(modules = [HomeActivityModule::class, HomeFragmentModule::class])
    abstract fun contributeHomeActivity(): HomeActivity
}
