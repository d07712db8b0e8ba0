package com.taltelin.mobile.mypurchases.common.di;

import com.taltelin.mobile.mypurchases.MyPurchasesActivity;
import com.taltelin.mobile.recentitems.di.RecentItemsFeatureModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for MyPurchasesActivity under its class key.
 */
@dagger.Module(
    subcomponents = MyPurchasesFeatureModule_ContributeMyPurchasesActivity.MyPurchasesActivitySubcomponent.class
)
public abstract class MyPurchasesFeatureModule_ContributeMyPurchasesActivity {
  private MyPurchasesFeatureModule_ContributeMyPurchasesActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MyPurchasesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyPurchasesActivitySubcomponent.Factory builder);

  /**
   * Installs the purchases fragment contributors and view models, and the recent items tab's
   * contributor, so the fragments hosted by the activity are injected from its subcomponent.
   */
  @Subcomponent(modules = {MyPurchasesFragmentModule.class, RecentItemsFeatureModule.class})
  public interface MyPurchasesActivitySubcomponent extends AndroidInjector<MyPurchasesActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyPurchasesActivity> {}
  }
}
