/*
 * Gives the address book activity and its three fragments each their own injector. Every injector
 * is built with AddressBookModule, so each gets AddressService and the view model binding.
 */
package com.taltelin.mobile.addressbook.config

import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.addressbook.view.AddressBookWelcomeFragment
import com.taltelin.mobile.addressbook.view.AddressEntryFragment
import com.taltelin.mobile.addressbook.view.MailingAddressSavingsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors of the address book screen and its fragments.
 */
@Module
abstract class AddressBookFeatureModule {

    /**
     * The return type is the class being injected, and the modules list sets what its injector can
     * supply.
     */
    @ContributesAndroidInjector(modules = [AddressBookModule::class])
    abstract fun contributeAddressBookActivity(): AddressBookActivity

    @ContributesAndroidInjector(modules = [AddressBookModule::class])
    abstract fun contributeAddressBookWelcomeFragment(): AddressBookWelcomeFragment

    @ContributesAndroidInjector(modules = [AddressBookModule::class])
    abstract fun contributeMailingAddressSavingsFragment(): MailingAddressSavingsFragment

    @ContributesAndroidInjector(modules = [AddressBookModule::class])
    abstract fun contributeAddressEntryFragment(): AddressEntryFragment
}
