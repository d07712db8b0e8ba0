/*
 * Lets dagger-android inject a BottomSheetFragment. The module declares a subcomponent for it and
 * binds that subcomponent's factory into the map of injector factories, keyed by the fragment's
 * class.
 */
package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for BottomSheetFragment under its class key.
 */
@dagger.Module(
    subcomponents = StoreLocatorFeatureModule_ContributeBottomSheetFragment.BottomSheetFragmentSubcomponent.class
)
public abstract class StoreLocatorFeatureModule_ContributeBottomSheetFragment {
  private StoreLocatorFeatureModule_ContributeBottomSheetFragment() {}

  /**
   * The dispatching injector finds the factory by this class key. Without this entry, injecting
   * the fragment throws.
   */
  @Binds
  @IntoMap
  @ClassKey(BottomSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BottomSheetFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BottomSheetFragmentSubcomponent extends AndroidInjector<BottomSheetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BottomSheetFragment> {}
  }
}
