/*
 * Registers injectors for three reservation fragments. Each gets its own fragment-scoped
 * subcomponent built from InStoreReservationModule, so each fragment has its own scoped objects
 * and the reservation view model bindings.
 */
package com.taltelin.mobile.instorereservation.di

import com.taltelin.mobile.instorereservation.view.InStoreReservationDialogFragment
import com.taltelin.mobile.instorereservation.view.reservationdetail.CancelReservationDialogFragment
import com.taltelin.mobile.instorereservation.view.reservationdetail.InStoreReservationDetailFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injects the in-store reservation screens, each with [InStoreReservationModule].
 */
@Module
abstract class InStoreReservationFragmentModule {

    /**
     * The scope annotation here becomes the scope of this fragment's subcomponent.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreReservationModule::class])
    abstract fun contributeInStoreReservationDialogFragment(): InStoreReservationDialogFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreReservationModule::class])
    abstract fun conntributeInStoreReservationDetailFragment(): InStoreReservationDetailFragment

    /**
     * The cancel dialog gets the same module, which is where CancelReservationViewModel is bound
     * for it.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreReservationModule::class])
    abstract fun contributeCancelReservationDialogFragment(): CancelReservationDialogFragment
}
