/*
 * Keys ShopYourWayFragment's class to the Factory of ShopYourWayFragmentSubcomponent in the
 * injector map, so each ShopYourWayFragment injected gets a subcomponent of its own that sets its
 * @Inject members.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.fragments.ShopYourWayFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ShopYourWayFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeScreenModule_ContributeShopYourWayFragment.ShopYourWayFragmentSubcomponent.class
)
public abstract class HomeScreenModule_ContributeShopYourWayFragment {
  private HomeScreenModule_ContributeShopYourWayFragment() {}

  /**
   * An alias, not a provider method: the map value is the Factory itself, made injectable by the
   * subcomponents attribute.
   */
  @Binds
  @IntoMap
  @ClassKey(ShopYourWayFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShopYourWayFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ShopYourWayFragmentSubcomponent extends AndroidInjector<ShopYourWayFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopYourWayFragment> {}
  }
}
