/*
 * Lets ShopAllDepartmentFragment take part in injection by class lookup. The fragment's class keys
 * an entry whose value is the Factory of ShopAllDepartmentFragmentSubcomponent, a subcomponent
 * with no modules of its own.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.departments.ui.ShopAllDepartmentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ShopAllDepartmentFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeShopAllDepartmentFragment.ShopAllDepartmentFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeShopAllDepartmentFragment {
  private HomeFragmentModule_ContributeShopAllDepartmentFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ShopAllDepartmentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShopAllDepartmentFragmentSubcomponent.Factory builder);

  /**
   * A new one is made for each fragment injected, and it reads only its parent's bindings.
   */
  @Subcomponent
  public interface ShopAllDepartmentFragmentSubcomponent extends AndroidInjector<ShopAllDepartmentFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopAllDepartmentFragment> {}
  }
}
