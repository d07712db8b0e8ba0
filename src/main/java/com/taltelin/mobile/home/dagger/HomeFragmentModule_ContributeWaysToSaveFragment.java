/*
 * Adds the WaysToSaveFragment entry to the injector map by class, with
 * WaysToSaveFragmentSubcomponent.Factory as its value. The subcomponent, listed in the module
 * annotation, builds one injector per fragment.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.carousels.WaysToSaveFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for WaysToSaveFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeWaysToSaveFragment.WaysToSaveFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeWaysToSaveFragment {
  /**
   * No instance is ever made; the class holds only abstract declarations.
   */
  private HomeFragmentModule_ContributeWaysToSaveFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WaysToSaveFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WaysToSaveFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WaysToSaveFragmentSubcomponent extends AndroidInjector<WaysToSaveFragment> {
    /**
     * create(fragment) on this Factory is what the map entry runs.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WaysToSaveFragment> {}
  }
}
