/*
 * Registers how QuickLinksFragment is injected: its class is the key, and the value is the Factory
 * of QuickLinksFragmentSubcomponent, declared through this module's subcomponents attribute.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.quicklinks.QuickLinksFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for QuickLinksFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeQuickLinksFragment.QuickLinksFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeQuickLinksFragment {
  private HomeFragmentModule_ContributeQuickLinksFragment() {}

  @Binds
  @IntoMap
  @ClassKey(QuickLinksFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QuickLinksFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface QuickLinksFragmentSubcomponent extends AndroidInjector<QuickLinksFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QuickLinksFragment> {}
  }
}
