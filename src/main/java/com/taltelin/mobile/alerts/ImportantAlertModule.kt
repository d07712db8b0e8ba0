/*
 * Dagger module that adds ImportantAlertViewModel to the ViewModel multibinding map, keyed by its
 * class, through an abstract Binds method with no body.
 */
package com.taltelin.mobile.alerts

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.alerts.model.ImportantAlertViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ImportantAlertModule {

    @Binds
    @IntoMap
    @ViewModelKey(ImportantAlertViewModel::class)
    internal abstract fun bindImportantAlertViewModel(
        viewModel: ImportantAlertViewModel
    ): ViewModel
}
