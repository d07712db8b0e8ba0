/*
 * Registers Dagger Android injectors for the auto-refill and patient auto-refill enrollment
 * screens. Each abstract method makes Dagger generate a subcomponent for one activity or fragment,
 * and all four install PharmacyBindsModule and PharmacyModule.
 */
package com.taltelin.mobile.pharmacy.dagger

import com.taltelin.mobile.pharmacy.patientprofile.PatientAutoRefillEnrollActivity
import com.taltelin.mobile.pharmacy.patientprofile.PatientAutoRefillEnrollFragment
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsActivity
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Module for Pharmacy auto refills
 */
@Module
abstract class PharmacyAutoRefillsModule {
    /**
     * The listed modules supply the bindings for the generated activity subcomponent.
     */
    @ContributesAndroidInjector(
        modules = [
            PharmacyBindsModule::class,
            PharmacyModule::class
        ]
    )
    /**
     * Scoping the subcomponent ties scoped bindings to one activity instance.
     */
    @ActivityScope
    abstract fun contributeAutoRefillsActivity(): AutoRefillsActivity

    @ContributesAndroidInjector(
        modules = [
            PharmacyBindsModule::class,
            PharmacyModule::class
        ]
    )
    /**
     * Fragment-scoped bindings are kept per fragment instance.
     */
    @FragmentScope
    abstract fun contributeAutoRefillsFragment(): AutoRefillsFragment

    @ContributesAndroidInjector(
        modules = [
            PharmacyBindsModule::class,
            PharmacyModule::class
        ]
    )
    /**
     * Same activity scope as the auto-refills activity.
     */
    @ActivityScope
    abstract fun contributePatientAutoRefillEnrollActivity(): PatientAutoRefillEnrollActivity

    @ContributesAndroidInjector(
        modules = [
            PharmacyBindsModule::class,
            PharmacyModule::class
        ]
    )
    @FragmentScope
    abstract fun contributePatientAutoRefillEnrollFragment(): PatientAutoRefillEnrollFragment
}
