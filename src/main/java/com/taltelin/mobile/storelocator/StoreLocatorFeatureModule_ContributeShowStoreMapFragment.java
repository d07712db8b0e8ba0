/*
 * Lets dagger-android inject a ShowStoreMapFragment. The module declares a subcomponent for it and
 * puts that subcomponent's factory into the injector-factory map, under the fragment's class as
 * its key.
 */
package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.storelocator.map.ShowStoreMapFragment;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ShowStoreMapFragment under its class key.
 */
@dagger.Module(
    subcomponents = StoreLocatorFeatureModule_ContributeShowStoreMapFragment.ShowStoreMapFragmentSubcomponent.class
)
public abstract class StoreLocatorFeatureModule_ContributeShowStoreMapFragment {
  private StoreLocatorFeatureModule_ContributeShowStoreMapFragment() {}

  /**
   * The dispatching injector looks up this class key. Without the entry, injecting the map
   * fragment throws.
   */
  @Binds
  @IntoMap
  @ClassKey(ShowStoreMapFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShowStoreMapFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ShowStoreMapFragmentSubcomponent extends AndroidInjector<ShowStoreMapFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShowStoreMapFragment> {}
  }
}
