/*
 * Registers a Dagger Android injector for AddAllResultActivity, built with the bindings from
 * AddAllResultModule.
 */
package com.taltelin.mobile.mypurchases.addallresult.di

import com.taltelin.mobile.mypurchases.addallresult.AddAllResultActivity
import com.taltelin.mobile.ui.dagger.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Addtobag Add All Module for [AddAllResultActivity]
 */
@Module
interface AddAllResultFeatureModule {

    /**
     * With ActivityScope, scoped bindings from AddAllResultModule live once per injected activity
     * instance.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            AddAllResultModule::class
        ]
    )
    fun contributeAddAllResultActivity(): AddAllResultActivity
}
