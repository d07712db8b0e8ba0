/*
 * Adds HeroFragment to the injector map keyed by class: when a HeroFragment asks to be injected,
 * the lookup by its class finds the factory of HeroFragmentSubcomponent, which builds a
 * subcomponent for that one fragment and fills its @Inject members.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.hero.HeroFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for HeroFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeHeroFragment.HeroFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeHeroFragment {
  private HomeFragmentModule_ContributeHeroFragment() {}

  /**
   * Declaration only; the map value is the subcomponent's Factory itself.
   */
  @Binds
  @IntoMap
  @ClassKey(HeroFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HeroFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HeroFragmentSubcomponent extends AndroidInjector<HeroFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HeroFragment> {}
  }
}
