/*
 * Routes FaqListFragment's injection through its own subcomponent, which has FaqModule's bindings:
 * a dispatching injector looks up the factory by the fragment's class, builds the subcomponent and
 * injects the fragment.
 */
package com.taltelin.mobile.moreinfo.di;

import com.taltelin.mobile.moreinfo.FaqListFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for FaqListFragment under its class key; its subcomponent installs FaqModule.
 */
@dagger.Module(
    subcomponents = FaqFeatureModule_ContributeFaqListFragment.FaqListFragmentSubcomponent.class
)
public abstract class FaqFeatureModule_ContributeFaqListFragment {
  private FaqFeatureModule_ContributeFaqListFragment() {}

  /**
   * The map key is the fragment's class, the value this subcomponent's factory.
   */
  @Binds
  @IntoMap
  @ClassKey(FaqListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FaqListFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = FaqModule.class)
  public interface FaqListFragmentSubcomponent extends AndroidInjector<FaqListFragment> {
    /**
     * A fresh subcomponent per create, so FragmentScope holds for one injection.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaqListFragment> {}
  }
}
