package com.taltelin.mobile.modality.di

import com.taltelin.mobile.modality.view.ModalityBottomSheetFragment
import com.taltelin.mobile.modality.view.ModalityCardFragment
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The store picker (ModalityOptionsSelectorActivity), the "how to shop" sheet and the modality
 * card: injects their fragments. Their view models are bound by UserModalityModule.
 */
@Module
abstract class ModalityFeatureModule {

    /**
     * Generates the subcomponent that injects ModalityOptionsSelectorFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeModalityOptionsSelectorFragment(): ModalityOptionsSelectorFragment

    @ContributesAndroidInjector
    abstract fun contributeModalityBottomSheetFragment(): ModalityBottomSheetFragment

    @ContributesAndroidInjector
    abstract fun contributeModalityCardFragment(): ModalityCardFragment
}
