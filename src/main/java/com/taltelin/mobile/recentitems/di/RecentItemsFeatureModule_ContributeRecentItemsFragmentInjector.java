/*
 * Registers how a RecentItemsFragment is injected. The module declares a fragment-scoped
 * subcomponent built from RecentItemsModule. It binds that subcomponent's Factory into a map keyed
 * by the fragment class, so a dispatching injector can find the factory for that class.
 */
package com.taltelin.mobile.recentitems.di;

import com.taltelin.mobile.recentitems.view.RecentItemsFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = RecentItemsFeatureModule_ContributeRecentItemsFragmentInjector.RecentItemsFragmentSubcomponent.class
)
public abstract class RecentItemsFeatureModule_ContributeRecentItemsFragmentInjector {
  /**
   * The module is only read for its annotations, so the constructor is private and never called.
   */
  private RecentItemsFeatureModule_ContributeRecentItemsFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(RecentItemsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RecentItemsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = RecentItemsModule.class)
  public interface RecentItemsFragmentSubcomponent extends AndroidInjector<RecentItemsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentItemsFragment> {}
  }
}
