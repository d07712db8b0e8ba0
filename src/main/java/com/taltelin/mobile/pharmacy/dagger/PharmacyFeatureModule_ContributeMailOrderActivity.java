/*
 * Registers MailOrderActivity with the injector map, pairing its class key with the nested
 * subcomponent's factory. A new activity-scoped subcomponent is made for each activity instance
 * and injects it.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.addprescription.MailOrderActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributeMailOrderActivity.MailOrderActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeMailOrderActivity {
  /**
   * This constructor is private and unused. The module holds only abstract bindings, so Dagger
   * never needs an instance of it.
   */
  private PharmacyFeatureModule_ContributeMailOrderActivity() {}

  @Binds
  @ClassKey(MailOrderActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MailOrderActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface MailOrderActivitySubcomponent extends AndroidInjector<MailOrderActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MailOrderActivity> {}
  }
}
