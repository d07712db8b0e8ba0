package com.taltelin.mobile.yellowtag

import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The Yellow Tag items screen, with the Yellow Tag service it reads.
 */
@Module(includes = [YellowTagModule::class])
abstract class YellowTagFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeYellowTagItemsActivity(): YellowTagItemsActivity
}
