/*
 * Has Dagger contribute an injector subcomponent for RegistrationActivity, with the view model,
 * registration API and accounts service modules installed. This lets the activity's injected
 * ViewModel factory build RegistrationViewModel.
 */
package com.taltelin.mobile.registration.ui

import com.taltelin.mobile.myaccount.config.AccountsServiceModule
import com.taltelin.mobile.registration.config.RegistrationApiModule
import com.taltelin.mobile.registration.config.RegistrationViewModelModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class RegistrationActivityFeatureModule {
    /**
     * Generates the subcomponent that injects RegistrationActivity.
     */
    @ContributesAndroidInjector(
        modules = [RegistrationViewModelModule::class, RegistrationApiModule::class, AccountsServiceModule::class]
    )
    abstract fun contributeRegistrationActivity(): RegistrationActivity
}
