package com.taltelin.mobile.modality.di;

import com.taltelin.mobile.modality.view.ModalityBottomSheetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ModalityBottomSheetFragment under its class key (hand-written, in the style of the generated contributors).
 */
@dagger.Module(
    subcomponents = ModalityFeatureModule_ContributeModalityBottomSheetFragment.ModalityBottomSheetFragmentSubcomponent.class
)
public abstract class ModalityFeatureModule_ContributeModalityBottomSheetFragment {
  private ModalityFeatureModule_ContributeModalityBottomSheetFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ModalityBottomSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModalityBottomSheetFragmentSubcomponent.Factory builder);

  /**
   * Installs no modules: the fragment's bindings (the view model factory and the services it injects) all
   * come from the parent component.
   */
  @Subcomponent
  public interface ModalityBottomSheetFragmentSubcomponent extends AndroidInjector<ModalityBottomSheetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModalityBottomSheetFragment> {}
  }
}
