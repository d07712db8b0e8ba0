/*
 * Declares dagger.android injectors for the three profile-changing intent services; the
 * password/profile service and the email-address service get UserServiceModule in their
 * subcomponents, while the contact-information service gets none and relies on the parent
 * component's bindings.
 */
package com.taltelin.mobile.user.config

import com.taltelin.mobile.user.service.CustomerProfileIntentService
import com.taltelin.mobile.user.service.UpdateContactInfoIntentService
import com.taltelin.mobile.user.service.UpdateEmailAddressIntentService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class UserIntentServiceFeatureModule {
    @ContributesAndroidInjector(modules = [UserServiceModule::class])
    abstract fun contributeCustomerProfileIntentService(): CustomerProfileIntentService

    @ContributesAndroidInjector(modules = [UserServiceModule::class])
    abstract fun contributeUpdateEmailAddressIntentService(): UpdateEmailAddressIntentService

    @ContributesAndroidInjector
    abstract fun contributeUpdateContactInfoIntentService(): UpdateContactInfoIntentService
}
