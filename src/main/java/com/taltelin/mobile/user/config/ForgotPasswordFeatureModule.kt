/*
 * Declares the Dagger Android injectors for the forgot-password flow: one activity-scoped injector
 * for ForgotPasswordActivity and fragment-scoped injectors for each of its screens. Every injector
 * installs UserServiceModule and ForgotPasswordModule into its generated subcomponent, and only
 * the activity and the create-new-password fragment also install AccountsServiceModule.
 */
package com.taltelin.mobile.user.config

import com.taltelin.mobile.myaccount.config.AccountsServiceModule
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.user.ui.AccountRecoveryOptionsFragment
import com.taltelin.mobile.user.ui.CreateNewPasswordFragment
import com.taltelin.mobile.user.ui.EnterEmailAccountRecoveryFragment
import com.taltelin.mobile.user.ui.ForgotPasswordActivity
import com.taltelin.mobile.user.ui.ForgotPasswordEmailSentFragment
import com.taltelin.mobile.user.ui.ValidateSmsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ForgotPasswordFeatureModule {
    /**
     * Bindings marked ActivityScope are created once per generated subcomponent, which Dagger
     * Android builds for each activity instance it injects.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class,
            AccountsServiceModule::class
        ]
    )
    abstract fun contributeForgotPasswordActivity(): ForgotPasswordActivity

    /**
     * Each fragment injector gets its own subcomponent, so FragmentScope bindings are shared only
     * within one injected fragment instance.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class
        ]
    )
    abstract fun contributeAccountRecoveryOptionsFragment(): AccountRecoveryOptionsFragment

    /**
     * This fragment also gets AccountsServiceModule, so its bindings can be injected here; taking
     * the module out breaks the build if the fragment depends on them.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class,
            AccountsServiceModule::class
        ]
    )
    abstract fun contributeCreateNewPasswordFragment(): CreateNewPasswordFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class
        ]
    )
    abstract fun contributeEnterEmailAccountRecoveryFragment(): EnterEmailAccountRecoveryFragment

    /**
     * Dagger uses only the return type to choose the injector, so the method name need not match
     * the fragment class.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class
        ]
    )
    abstract fun contributeEmailSentFragment(): ForgotPasswordEmailSentFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class
        ]
    )
    abstract fun contributeValidateSmsFragment(): ValidateSmsFragment
}
