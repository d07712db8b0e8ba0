/*
 * Binds TaltelinPayHomeFragment's injector factory into the class-keyed map, so its @Inject fields
 * are filled by a TaltelinPayHomeFragmentSubcomponent created for that fragment from the Factory
 * declared inside.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.krogerpay.TaltelinPayHomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for TaltelinPayHomeFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeTaltelinPayHomeFragment.TaltelinPayHomeFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeTaltelinPayHomeFragment {
  private HomeFragmentModule_ContributeTaltelinPayHomeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TaltelinPayHomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TaltelinPayHomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface TaltelinPayHomeFragmentSubcomponent extends AndroidInjector<TaltelinPayHomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TaltelinPayHomeFragment> {}
  }
}
