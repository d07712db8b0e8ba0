/*
 * Dagger module that generates Android injectors for the customer service fragment, whose
 * subcomponent also gets the feedback API module, and for the customer service and app feedback
 * activities.
 */
package com.taltelin.mobile.customerfeedback

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
interface CustomerServiceFeatureModule {

    @ContributesAndroidInjector(modules = [CustomerServiceModule::class])
    fun contributeCustomerServiceFragment(): CustomerServiceFragment

    @ContributesAndroidInjector
    fun contributeCustomerServiceActivity(): CustomerServiceFragmentActivity

    @ContributesAndroidInjector
    fun contributeAppFeedbackActivity(): AppFeedbackActivity
}
