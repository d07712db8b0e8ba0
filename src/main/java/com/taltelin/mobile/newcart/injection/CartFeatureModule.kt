package com.taltelin.mobile.newcart.injection

import com.taltelin.mobile.newcart.ui.CartActivity
import com.taltelin.mobile.ui.dagger.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The cart screen's injector, with its fragments' injectors below it.
 */
@Module(includes = [CartModule::class])
abstract class CartFeatureModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [CartActivityModule::class])
    abstract fun contributeCartActivity(): CartActivity
}
