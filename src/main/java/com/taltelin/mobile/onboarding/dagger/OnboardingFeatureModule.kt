/*
 * Declares the onboarding screens that get their own Android injectors: the app update dialog,
 * whose injector also binds its presenter contract to the concrete presenter, and the savings
 * center fragment, which gets an injector with no extra modules.
 */
package com.taltelin.mobile.onboarding.dagger

import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableDialogFragment
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableOnboardingContract
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableOnboardingPresenter
import com.taltelin.mobile.onboarding.features.savingsCenter.SavingsCenterOnBoardingFragment
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The onboarding screens: the app update screen with its presenter, and the savings center's.
 */
@Module
abstract class OnboardingFeatureModule {

    /**
     * The nested module goes into this dialog's subcomponent only, so the presenter binding is
     * visible just to that dialog.
     */
    @ContributesAndroidInjector(modules = [AppUpdateAvailableOnboardingModule::class])
    abstract fun contributeAppUpdateAvailableDialogFragment(): AppUpdateAvailableDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeSavingsCenterOnBoardingFragment(): SavingsCenterOnBoardingFragment

    @Module
    abstract class AppUpdateAvailableOnboardingModule {
        @Binds
        abstract fun bindPresenter(
            presenter: AppUpdateAvailableOnboardingPresenter
        ): AppUpdateAvailableOnboardingContract.Presenter
    }
}
