package com.taltelin.mobile.home.pushenrollment.di

import com.taltelin.mobile.home.pushenrollment.view.PushEnrollmentFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Push enrollment dagger module
 */
@Module
abstract class PushEnrollmentFeatureModule {
    /**
     * Contributes PushEnrollmentFragment to the application graph.
     */
    @ContributesAndroidInjector(modules = [PushEnrollmentModule::class])
    abstract fun contributePushEnrollmentFragment(): PushEnrollmentFragment
}
