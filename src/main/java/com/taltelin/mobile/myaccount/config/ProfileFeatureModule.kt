/*
 * Dagger module with four dagger-android injector contributions: the password page and its
 * activity, and the email-address page and its activity. For each abstract method, Dagger
 * generates a module that keys an injector factory by the returned class, which lets that type
 * have its fields injected.
 */
package com.taltelin.mobile.myaccount.config

import com.taltelin.mobile.myaccount.ui.ProfileEmailAddressFragment
import com.taltelin.mobile.myaccount.ui.ProfileEmailAddressFragmentActivity
import com.taltelin.mobile.myaccount.ui.ProfilePasswordFragment
import com.taltelin.mobile.myaccount.ui.ProfilePasswordFragmentActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ProfileFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeProfilePasswordFragmentActivity(): ProfilePasswordFragmentActivity

    @ContributesAndroidInjector
    abstract fun contributeProfilePasswordFragment(): ProfilePasswordFragment

    @ContributesAndroidInjector
    abstract fun contributeProfileEmailAddressFragmentActivity(): ProfileEmailAddressFragmentActivity

    @ContributesAndroidInjector
    abstract fun contributeProfileEmailAddressFragment(): ProfileEmailAddressFragment
}
