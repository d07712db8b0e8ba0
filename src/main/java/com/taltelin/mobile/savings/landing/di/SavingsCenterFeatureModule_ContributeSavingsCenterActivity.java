package com.taltelin.mobile.savings.landing.di;

import com.taltelin.mobile.savings.landing.view.SavingsCenterActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for SavingsCenterActivity under its class key.
 */
@dagger.Module(
    subcomponents = SavingsCenterFeatureModule_ContributeSavingsCenterActivity.SavingsCenterActivitySubcomponent.class
)
public abstract class SavingsCenterFeatureModule_ContributeSavingsCenterActivity {
  private SavingsCenterFeatureModule_ContributeSavingsCenterActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SavingsCenterActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SavingsCenterActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings, its view model among them, all come from
   * the parent component.
   */
  @Subcomponent
  public interface SavingsCenterActivitySubcomponent extends AndroidInjector<SavingsCenterActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SavingsCenterActivity> {}
  }
}
