/*
 * Declares Dagger Android injectors for the account activity and its fragments. The activity
 * subcomponent installs the nested fragment module, so those fragment subcomponents are children
 * of the activity's and see its view model, customer profile, user service and accounts bindings.
 * The name fragment sits at the outer level as a sibling of the activity, so it lists every module
 * it needs itself.
 */
package com.taltelin.mobile.myaccount.config

import com.taltelin.mobile.communications.config.CommunicationsProviderModule
import com.taltelin.mobile.customerprofile.service.CustomerProfileModule
import com.taltelin.mobile.myaccount.ui.ChangePasswordFragment
import com.taltelin.mobile.myaccount.ui.MyAccountActivity
import com.taltelin.mobile.myaccount.ui.MyAccountAdvertisingPreferencesFragment
import com.taltelin.mobile.myaccount.ui.MyAccountBiometricsFragment
import com.taltelin.mobile.myaccount.ui.MyAccountEmailAddressFragment
import com.taltelin.mobile.myaccount.ui.MyAccountGoogleSignInFragment
import com.taltelin.mobile.myaccount.ui.MyAccountInitialFragment
import com.taltelin.mobile.myaccount.ui.MyAccountNameFragment
import com.taltelin.mobile.myaccount.ui.MyAccountPushSettingFragment
import com.taltelin.mobile.myaccount.ui.MyAccountSmsPreferencesFragment
import com.taltelin.mobile.myaccount.ui.ProfileSubscriptionsFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.user.config.UserServiceModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
interface MyAccountFeatureModule {

    /**
     * Through includes, any component installing this nested module also gets
     * AccountsServiceModule and its AccountsApi binding.
     */
    @Module(includes = [AccountsServiceModule::class])
    interface MyAccountFragmentModule {
        /**
         * Fragments with no listed modules draw all their dependencies from the activity
         * subcomponent and its ancestors.
         */
        @FragmentScope
        @ContributesAndroidInjector
        fun contributeMyAccountAdvertisingPreferencesFragment(): MyAccountAdvertisingPreferencesFragment

        @FragmentScope
        @ContributesAndroidInjector
        fun contributeMyAccountGoogleSignInFragment(): MyAccountGoogleSignInFragment

        /**
         * The email and SMS preference fragments add customer profile and communications provider
         * modules to their own subcomponents.
         */
        @FragmentScope
        @ContributesAndroidInjector(modules = [CustomerProfileModule::class, CommunicationsProviderModule::class])
        fun contributeEmailPreferencesFragment(): ProfileSubscriptionsFragment

        @FragmentScope
        @ContributesAndroidInjector(modules = [CustomerProfileModule::class, CommunicationsProviderModule::class])
        fun contributeSmsPreferencesFragment(): MyAccountSmsPreferencesFragment

        @FragmentScope
        @ContributesAndroidInjector
        fun contributeMyAccountPushSettingFragment(): MyAccountPushSettingFragment

        @FragmentScope
        @ContributesAndroidInjector
        fun contributeMyAccountBiometricsFragment(): MyAccountBiometricsFragment

        /**
         * The initial, email address and change-password fragments each install the view model,
         * customer profile and user service modules in their own subcomponent.
         */
        @FragmentScope
        @ContributesAndroidInjector(
            modules = [
                MyAccountViewModelModule::class,
                CustomerProfileModule::class,
                UserServiceModule::class
            ]
        )
        fun contributeMyAccountInitialFragment(): MyAccountInitialFragment

        @FragmentScope
        @ContributesAndroidInjector(
            modules = [
                MyAccountViewModelModule::class,
                CustomerProfileModule::class,
                UserServiceModule::class
            ]
        )
        fun contributeMyAccountEmailAddressFragment(): MyAccountEmailAddressFragment

        @FragmentScope
        @ContributesAndroidInjector(
            modules = [
                MyAccountViewModelModule::class,
                CustomerProfileModule::class,
                UserServiceModule::class
            ]
        )
        fun contributeChangePasswordFragment(): ChangePasswordFragment
    }

    /**
     * Because it is outside MyAccountFragmentModule, this subcomponent hangs off the component
     * installing MyAccountFeatureModule rather than the activity, so it names
     * AccountsServiceModule directly to obtain AccountsApi.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            MyAccountViewModelModule::class,
            CustomerProfileModule::class,
            UserServiceModule::class,
            AccountsServiceModule::class
        ]
    )
    fun contributeMyAccountNameFragment(): MyAccountNameFragment

    /**
     * Activity-scoped bindings are shared only within one activity subcomponent instance, and
     * installing MyAccountFragmentModule here attaches the nested fragment injectors beneath it.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            MyAccountFragmentModule::class,
            MyAccountViewModelModule::class,
            CustomerProfileModule::class,
            UserServiceModule::class,
            AccountsServiceModule::class
        ]
    )
    fun contributeMyAccountActivity(): MyAccountActivity
}
