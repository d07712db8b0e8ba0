/*
 * Registers an injector for the reservation details activity, in an activity-scoped subcomponent
 * that includes InStoreReservationFragmentModule, so that fragments hosted there are injected
 * within it.
 */
package com.taltelin.mobile.instorereservation.di

import com.taltelin.mobile.instorereservation.view.reservationdetail.InStoreReservationDetailActivity
import com.taltelin.mobile.ui.dagger.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injects the in-store reservation's details screen; its fragments come from
 * [InStoreReservationFragmentModule].
 */
@Module
abstract class InStoreReservationFeatureModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [InStoreReservationFragmentModule::class])
    abstract fun contributeInStoreReservationDetailActivity(): InStoreReservationDetailActivity
}
