/*
 * Declares the Dagger Android injectors for the settings, about and support log screens. Each
 * method generates a subcomponent that can inject the returned fragment or activity. Only the
 * settings and support log fragments get SettingsModule, so bindings declared there reach just
 * those two subcomponents.
 */
package com.taltelin.mobile.settings

import com.taltelin.mobile.moreinfo.AboutFragment
import com.taltelin.mobile.moreinfo.AboutFragmentActivity
import com.taltelin.mobile.settings.supportlog.SupportLogFragment
import com.taltelin.mobile.settings.supportlog.SupportLogFragmentActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
interface SettingsFeatureModule {

    @ContributesAndroidInjector(modules = [SettingsModule::class])
    fun contributeSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    fun contributeSettingsFragmentActivity(): SettingsFragmentActivity

    @ContributesAndroidInjector
    fun contributesAboutFragment(): AboutFragment

    @ContributesAndroidInjector
    fun contributesAboutFragmentActivity(): AboutFragmentActivity

    @ContributesAndroidInjector(modules = [SettingsModule::class])
    fun contributeSupportLogFragment(): SupportLogFragment

    @ContributesAndroidInjector
    fun contributeSupportLogFragmentActivity(): SupportLogFragmentActivity
}
