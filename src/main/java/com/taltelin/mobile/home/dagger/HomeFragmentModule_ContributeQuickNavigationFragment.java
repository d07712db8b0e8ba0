/*
 * Maps QuickNavigationFragment's class to QuickNavigationFragmentSubcomponent.Factory, so
 * injecting a QuickNavigationFragment creates that subcomponent for the one fragment and sets its
 * @Inject members from it.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.fragments.QuickNavigationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for QuickNavigationFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeQuickNavigationFragment.QuickNavigationFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeQuickNavigationFragment {
  /**
   * Private so the module is never built; Dagger reads only the abstract declarations.
   */
  private HomeFragmentModule_ContributeQuickNavigationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(QuickNavigationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QuickNavigationFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface QuickNavigationFragmentSubcomponent extends AndroidInjector<QuickNavigationFragment> {
    /**
     * Its create(fragment) is what the map entry runs.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QuickNavigationFragment> {}
  }
}
