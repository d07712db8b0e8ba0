/*
 * Lets EasyFillFragmentActivity receive its dependencies. Its class maps to this factory, and each
 * create call builds an ActivityScope subcomponent over the pharmacy binds and pharmacy modules;
 * that subcomponent's inject fills the activity's @Inject members. PharmacyFeatureModule includes
 * this module, so the subcomponent becomes a child of whatever component installs that module.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.easyfill.EasyFillFragmentActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributeEasyFillFragmentActivity.EasyFillFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeEasyFillFragmentActivity {
  private PharmacyFeatureModule_ContributeEasyFillFragmentActivity() {}

  @Binds
  @ClassKey(EasyFillFragmentActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EasyFillFragmentActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface EasyFillFragmentActivitySubcomponent extends AndroidInjector<EasyFillFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EasyFillFragmentActivity> {}
  }
}
