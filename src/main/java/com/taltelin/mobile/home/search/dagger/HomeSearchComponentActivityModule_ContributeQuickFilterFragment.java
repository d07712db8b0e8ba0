/*
 * Lets Dagger Android inject QuickFilterFragment. It declares a subcomponent for that fragment and
 * binds the subcomponent's factory into the map of injector factories keyed by class, which is
 * looked up whenever a QuickFilterFragment is injected.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.products.QuickFilterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeSearchComponentActivityModule_ContributeQuickFilterFragment.QuickFilterFragmentSubcomponent.class)
public abstract class HomeSearchComponentActivityModule_ContributeQuickFilterFragment {

  private HomeSearchComponentActivityModule_ContributeQuickFilterFragment() {

  }

  /**
   * Exposes the subcomponent factory as a map value keyed by QuickFilterFragment, so a lookup by
   * that class finds it.
   */
  @Binds
  @IntoMap
  @ClassKey(QuickFilterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuickFilterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface QuickFilterFragmentSubcomponent extends AndroidInjector<QuickFilterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QuickFilterFragment> {}
  }
}
