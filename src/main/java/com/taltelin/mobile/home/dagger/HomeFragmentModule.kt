package com.taltelin.mobile.home.dagger

import com.taltelin.mobile.home.fragments.SignOutHomeScreenFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The fragments the home screen shows.
 */
@Module
abstract class HomeFragmentModule {

    @ContributesAndroidInjector(modules = [HomeScreenModule::class])
    abstract fun contributeSignOutHomeScreenFragment(): SignOutHomeScreenFragment
}
