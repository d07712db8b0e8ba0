/*
 * Each method declares a child injector for one fragment under HomeActivity's subcomponent, so the
 * fragments can use bindings from HomeActivityModule. The coupon and weekly-ad pages are not in
 * this list. They get their view models from WaysToSaveFragment's factory.
 */
package com.taltelin.mobile.home.dagger

import com.taltelin.mobile.home.carousels.WaysToSaveFragment
import com.taltelin.mobile.home.departments.ui.ShopAllDepartmentFragment
import com.taltelin.mobile.home.fragments.QuickNavigationFragment
import com.taltelin.mobile.home.fragments.SignOutHomeScreenFragment
import com.taltelin.mobile.home.hero.HeroFragment
import com.taltelin.mobile.home.krogerpay.TaltelinPayHomeFragment
import com.taltelin.mobile.home.modality.modalityawareness.ModalityAwarenessDialogFragment
import com.taltelin.mobile.home.quicklinks.QuickLinksFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The fragments the home screen shows.
 */
@Module
abstract class HomeFragmentModule {

    /**
     * Only the signed-out fragment adds a module of its own, HomeScreenModule.
     */
    @ContributesAndroidInjector(modules = [HomeScreenModule::class])
    abstract fun contributeSignOutHomeScreenFragment(): SignOutHomeScreenFragment

    @ContributesAndroidInjector
    abstract fun contributeHeroFragment(): HeroFragment

    @ContributesAndroidInjector
    abstract fun contributeShopAllDepartmentFragment(): ShopAllDepartmentFragment

    @ContributesAndroidInjector
    abstract fun contributeQuickNavigationFragment(): QuickNavigationFragment

    @ContributesAndroidInjector
    abstract fun contributeQuickLinksFragment(): QuickLinksFragment

    @ContributesAndroidInjector
    abstract fun contributeTaltelinPayHomeFragment(): TaltelinPayHomeFragment

    @ContributesAndroidInjector
    abstract fun contributeModalityAwarenessDialogFragment(): ModalityAwarenessDialogFragment

    /**
     * Injecting WaysToSaveFragment fills in the factory that its two pages also use.
     */
    @ContributesAndroidInjector
    abstract fun contributeWaysToSaveFragment(): WaysToSaveFragment
}
