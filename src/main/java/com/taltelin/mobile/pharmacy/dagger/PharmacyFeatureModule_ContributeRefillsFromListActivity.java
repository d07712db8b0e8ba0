/*
 * Lets dagger.android inject RefillsFromListActivity. The module installs a subcomponent and binds
 * that subcomponent's factory into the injector-factory map under the activity's class, so each
 * injection builds a fresh subcomponent carrying the pharmacy modules.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributeRefillsFromListActivity.RefillsFromListActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeRefillsFromListActivity {
  private PharmacyFeatureModule_ContributeRefillsFromListActivity() {}

  /**
   * The class key is how the dispatching injector finds this factory for the activity; the value
   * bound is the subcomponent's own Factory.
   */
  @Binds
  @ClassKey(RefillsFromListActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RefillsFromListActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface RefillsFromListActivitySubcomponent extends AndroidInjector<RefillsFromListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefillsFromListActivity> {}
  }
}
