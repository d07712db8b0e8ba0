/*
 * Declares Dagger-Android injectors for the choose-destiny activity and four of its fragments,
 * each installing the accounts service and view model bindings. The module itself also pulls in
 * the address book bindings. Each contributed method makes Dagger generate a subcomponent that
 * injects that activity or fragment at runtime.
 */
package com.taltelin.mobile.chooseDestiny.config

import com.taltelin.mobile.addressbook.config.AddressBookModule
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyFragment
import com.taltelin.mobile.chooseDestiny.ui.CreateVirtualCardFragment
import com.taltelin.mobile.chooseDestiny.ui.LoyaltyLinkCompleteFragment
import com.taltelin.mobile.chooseDestiny.ui.PhysicalCardLinkFragment
import com.taltelin.mobile.myaccount.config.AccountsServiceModule
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * AddressBookModule is included at this level, so its bindings go into the component that installs
 * this module rather than into each generated subcomponent.
 */
@Module(includes = [AddressBookModule::class])
abstract class LoyaltyRegistrationFeatureModule {

    /**
     * The activity gets its own activity-scoped subcomponent, with view model bindings separate
     * from those of the fragments.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            ChooseDestinyViewModelModule::class,
            AccountsServiceModule::class
        ]
    )
    abstract fun contributeChooseDestinyActivity(): ChooseDestinyActivity

    /**
     * Every fragment injector repeats the same two modules because each is a sibling subcomponent
     * and does not inherit bindings from the activity's subcomponent.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            AccountsServiceModule::class,
            ChooseDestinyViewModelModule::class
        ]
    )
    abstract fun contributeLoyaltyLinkOptionsFragment(): ChooseDestinyFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            AccountsServiceModule::class,
            ChooseDestinyViewModelModule::class
        ]
    )
    abstract fun contributePhysicalCardLinkFragment(): PhysicalCardLinkFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            AccountsServiceModule::class,
            ChooseDestinyViewModelModule::class
        ]
    )
    abstract fun contributeLoyaltyLinkCompleteFragment(): LoyaltyLinkCompleteFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            AccountsServiceModule::class,
            ChooseDestinyViewModelModule::class
        ]
    )
    abstract fun contributeCreateVirtualCardFragment(): CreateVirtualCardFragment
}
