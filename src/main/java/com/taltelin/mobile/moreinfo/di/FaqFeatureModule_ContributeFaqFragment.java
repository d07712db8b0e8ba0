/*
 * Gives FaqFragment a subcomponent of its own: the injector map, looked up by the fragment's
 * class, yields the factory that builds it and injects the fragment.
 */
package com.taltelin.mobile.moreinfo.di;

import com.taltelin.mobile.moreinfo.FaqFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for FaqFragment under its class key; its subcomponent installs FaqModule.
 */
@dagger.Module(
    subcomponents = FaqFeatureModule_ContributeFaqFragment.FaqFragmentSubcomponent.class
)
public abstract class FaqFeatureModule_ContributeFaqFragment {
  private FaqFeatureModule_ContributeFaqFragment() {}

  /**
   * Binds the subcomponent's factory as that map entry's value.
   */
  @Binds
  @IntoMap
  @ClassKey(FaqFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FaqFragmentSubcomponent.Factory builder);

  /**
   * Each injection makes a new subcomponent, so FragmentScope bindings last per fragment.
   */
  @FragmentScope
  @Subcomponent(modules = FaqModule.class)
  public interface FaqFragmentSubcomponent extends AndroidInjector<FaqFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaqFragment> {}
  }
}
