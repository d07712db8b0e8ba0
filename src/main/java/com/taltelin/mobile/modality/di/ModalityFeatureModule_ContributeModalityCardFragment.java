package com.taltelin.mobile.modality.di;

import com.taltelin.mobile.modality.view.ModalityCardFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ModalityCardFragment under its class key (hand-written, in the style of the generated contributors).
 */
@dagger.Module(
    subcomponents = ModalityFeatureModule_ContributeModalityCardFragment.ModalityCardFragmentSubcomponent.class
)
public abstract class ModalityFeatureModule_ContributeModalityCardFragment {
  private ModalityFeatureModule_ContributeModalityCardFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ModalityCardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModalityCardFragmentSubcomponent.Factory builder);

  /**
   * Installs no modules: the fragment's bindings (the view model factory and the services it injects) all
   * come from the parent component.
   */
  @Subcomponent
  public interface ModalityCardFragmentSubcomponent extends AndroidInjector<ModalityCardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModalityCardFragment> {}
  }
}
