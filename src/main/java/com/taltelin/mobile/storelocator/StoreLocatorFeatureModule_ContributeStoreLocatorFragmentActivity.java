/*
 * Lets dagger-android inject a StoreLocatorFragmentActivity. The module declares a subcomponent
 * for it and binds that subcomponent's factory into the injector-factory map, keyed by the
 * activity's class.
 */
package com.taltelin.mobile.storelocator;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for StoreLocatorFragmentActivity under its class key.
 */
@dagger.Module(
    subcomponents = StoreLocatorFeatureModule_ContributeStoreLocatorFragmentActivity.StoreLocatorFragmentActivitySubcomponent.class
)
public abstract class StoreLocatorFeatureModule_ContributeStoreLocatorFragmentActivity {
  private StoreLocatorFeatureModule_ContributeStoreLocatorFragmentActivity() {}

  /**
   * The dispatching injector finds the factory under this class key. Without the entry, injecting
   * the activity throws.
   */
  @Binds
  @IntoMap
  @ClassKey(StoreLocatorFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StoreLocatorFragmentActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface StoreLocatorFragmentActivitySubcomponent extends AndroidInjector<StoreLocatorFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StoreLocatorFragmentActivity> {}
  }
}
