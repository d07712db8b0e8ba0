package com.taltelin.mobile.modality.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorFragment
import com.taltelin.mobile.modality.viewmodel.ModalityOptionsSelectorViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The store picker (ModalityOptionsSelectorActivity): injects its fragment and binds its view
 * model. UserModalityModule binds the same view model beside the "how to shop" sheet's, whose
 * services are not built yet.
 */
@Module
abstract class ModalityFeatureModule {

    /**
     * Generates the subcomponent that injects ModalityOptionsSelectorFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeModalityOptionsSelectorFragment(): ModalityOptionsSelectorFragment

    @Binds
    @IntoMap
    @ViewModelKey(ModalityOptionsSelectorViewModel::class)
    abstract fun bindModalityOptionsSelectorViewModel(
        viewModel: ModalityOptionsSelectorViewModel
    ): ViewModel
}
