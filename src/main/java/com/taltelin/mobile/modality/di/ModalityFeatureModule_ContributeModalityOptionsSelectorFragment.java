package com.taltelin.mobile.modality.di;

import com.taltelin.mobile.modality.view.ModalityOptionsSelectorFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ModalityOptionsSelectorFragment under its class key.
 */
@dagger.Module(
    subcomponents = ModalityFeatureModule_ContributeModalityOptionsSelectorFragment.ModalityOptionsSelectorFragmentSubcomponent.class
)
public abstract class ModalityFeatureModule_ContributeModalityOptionsSelectorFragment {
  private ModalityFeatureModule_ContributeModalityOptionsSelectorFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ModalityOptionsSelectorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModalityOptionsSelectorFragmentSubcomponent.Factory builder);

  /**
   * Installs no modules: the fragment's bindings (the view model factory, CrashlyticsLogger) all
   * come from the parent component.
   */
  @Subcomponent
  public interface ModalityOptionsSelectorFragmentSubcomponent extends AndroidInjector<ModalityOptionsSelectorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModalityOptionsSelectorFragment> {}
  }
}
