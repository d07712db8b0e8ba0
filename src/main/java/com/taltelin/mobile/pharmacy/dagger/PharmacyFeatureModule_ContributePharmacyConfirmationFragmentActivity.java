/*
 * Registers PharmacyConfirmationFragmentActivity for injection. The @Binds method files the nested
 * factory under the activity's class, and creating from it yields an ActivityScope subcomponent
 * over the pharmacy modules that injects that one activity.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyConfirmationFragmentActivity.PharmacyConfirmationFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyConfirmationFragmentActivity {
  private PharmacyFeatureModule_ContributePharmacyConfirmationFragmentActivity() {}

  @Binds
  @ClassKey(PharmacyConfirmationFragmentActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyConfirmationFragmentActivitySubcomponent.Factory builder);

  /**
   * This subcomponent is separate from the one for PharmacyConfirmationFragment. Both are children
   * of the component that installs PharmacyFeatureModule, so they share no scoped instances.
   */
  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyConfirmationFragmentActivitySubcomponent extends AndroidInjector<PharmacyConfirmationFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyConfirmationFragmentActivity> {}
  }
}
