/*
 * Dagger module that puts ImportantAlertDetailViewModel into the ViewModel multibinding map under
 * its class key. It also generates an activity-scoped Android injector through which
 * ImportantAlertDetailsActivity receives its dependencies.
 */
package com.taltelin.mobile.alerts

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.alerts.model.ImportantAlertDetailViewModel
import com.taltelin.mobile.alerts.view.ImportantAlertDetailsActivity
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
interface ImportantAlertDetailsModule {

    /**
     * Binds only exposes the constructor-injected view model as a ViewModel, and the ViewModelKey
     * sets its map key.
     */
    @ViewModelKey(ImportantAlertDetailViewModel::class)
    @Binds
    @IntoMap
    fun bindImportantAlertDetailViewModel(viewModel: ImportantAlertDetailViewModel): ViewModel

    @ActivityScope
    @ContributesAndroidInjector
    fun contributeImportantAlertDetailsActivity(): ImportantAlertDetailsActivity
}
