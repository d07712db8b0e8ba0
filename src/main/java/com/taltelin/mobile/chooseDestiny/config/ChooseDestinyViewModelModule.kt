/*
 * Registers ChooseDestinyViewModel in Dagger's multibound map of ViewModel classes, keyed by its
 * own class through ViewModelKey, so code that injects that map can look it up by class.
 */
package com.taltelin.mobile.chooseDestiny.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ChooseDestinyViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ChooseDestinyViewModel::class)
    abstract fun bindsChooseDestinyViewModel(viewModel: ChooseDestinyViewModel): ViewModel
}
