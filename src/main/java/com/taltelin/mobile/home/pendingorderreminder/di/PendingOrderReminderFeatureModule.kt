/*
 * Registers a Dagger Android subcomponent, held in fragment scope, that injects
 * PendingOrderReminderFragment using PendingOrderReminderModule's bindings.
 */
package com.taltelin.mobile.home.pendingorderreminder.di

import com.taltelin.mobile.home.pendingorderreminder.view.PendingOrderReminderFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
interface PendingOrderReminderFeatureModule {

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            PendingOrderReminderModule::class
        ]
    )
    /**
     * Dagger generates the injector from this signature, and the method has no body.
     */
    fun contributePickupReminderFragment(): PendingOrderReminderFragment
}
