/*
 * Hands FaqDetailsFragment's injection to its own subcomponent: a dispatching injector finds the
 * factory under the fragment's class, makes the subcomponent and fills the fragment's fields.
 */
package com.taltelin.mobile.moreinfo.di;

import com.taltelin.mobile.moreinfo.FaqDetailsFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for FaqDetailsFragment under its class key; its subcomponent installs FaqModule.
 */
@dagger.Module(
    subcomponents = FaqFeatureModule_ContributeFaqDetailsFragment.FaqDetailsFragmentSubcomponent.class
)
public abstract class FaqFeatureModule_ContributeFaqDetailsFragment {
  private FaqFeatureModule_ContributeFaqDetailsFragment() {}

  /**
   * This subcomponent's factory is the map's value for that key.
   */
  @Binds
  @IntoMap
  @ClassKey(FaqDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FaqDetailsFragmentSubcomponent.Factory builder);

  /**
   * FragmentScope bindings live once per subcomponent, so once per injection.
   */
  @FragmentScope
  @Subcomponent(modules = FaqModule.class)
  public interface FaqDetailsFragmentSubcomponent extends AndroidInjector<FaqDetailsFragment> {
    /**
     * Its create receives the fragment being injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaqDetailsFragment> {}
  }
}
