/*
 * Declares a subcomponent whose only job is injecting TipRateActivity. It also puts that
 * subcomponent's factory into the map of injector factories keyed by class, where the dispatching
 * injector finds it.
 */
package com.taltelin.mobile.tiprate;

import com.taltelin.mobile.tiprate.view.TipRateActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for TipRateActivity under its class key.
 */
@dagger.Module(
    subcomponents = TipRateFeatureModule_ContributeTipRateActivity.TipRateActivitySubcomponent.class
)
public abstract class TipRateFeatureModule_ContributeTipRateActivity {
  /**
   * Private because the class is never instantiated; only its bindings are read.
   */
  private TipRateFeatureModule_ContributeTipRateActivity() {}

  /**
   * The map key is the activity class, so each class can have only one factory.
   */
  @Binds
  @IntoMap
  @ClassKey(TipRateActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TipRateActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface TipRateActivitySubcomponent extends AndroidInjector<TipRateActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TipRateActivity> {}
  }
}
