/*
 * Dagger module for dagger.android injection of BrandSelectionActivity and BrandSelectionFragment.
 * Each class gets an empty subcomponent, and that subcomponent's Factory is bound into the
 * multibound map of AndroidInjector factories, keyed by the class. The injector for an instance is
 * found in that map through the instance's class.
 */
package com.taltelin.mobile;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factories of the brand switcher's activity and fragment under their
 * class keys; neither needs bindings of its own.
 */
@dagger.Module(
    subcomponents = {
        BrandSelectionModule.BrandSelectionActivitySubcomponent.class,
        BrandSelectionModule.BrandSelectionFragmentSubcomponent.class
    }
)
public abstract class BrandSelectionModule {
  // The module is only a holder for abstract @Binds methods, so it is never instantiated.
  private BrandSelectionModule() {}

  // @Binds needs no body: Dagger uses the Factory of the subcomponent listed in the module's
  // subcomponents as this map entry's value.
  @Binds
  @IntoMap
  @ClassKey(BrandSelectionActivity.class)
  abstract AndroidInjector.Factory<?> bindBrandSelectionActivityInjectorFactory(
      BrandSelectionActivitySubcomponent.Factory builder);

  @Binds
  @IntoMap
  @ClassKey(BrandSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindBrandSelectionFragmentInjectorFactory(
      BrandSelectionFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BrandSelectionActivitySubcomponent extends AndroidInjector<BrandSelectionActivity> {
    /**
     * Dagger generates the create method that AndroidInjector.Factory declares, which takes the
     * instance to inject.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BrandSelectionActivity> {}
  }

  @Subcomponent
  public interface BrandSelectionFragmentSubcomponent extends AndroidInjector<BrandSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BrandSelectionFragment> {}
  }
}
