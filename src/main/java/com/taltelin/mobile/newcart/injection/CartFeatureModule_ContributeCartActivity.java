package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.newcart.ui.CartActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for CartActivity under its class key. Its activity-scoped subcomponent installs CartActivityModule, whose fragment injectors live below it.
 */
@dagger.Module(
  subcomponents = CartFeatureModule_ContributeCartActivity.CartActivitySubcomponent.class
)
public abstract class CartFeatureModule_ContributeCartActivity {
  private CartFeatureModule_ContributeCartActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CartActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CartActivitySubcomponent.Factory builder);

  @Subcomponent(modules = CartActivityModule.class)
  @ActivityScope
  public interface CartActivitySubcomponent extends AndroidInjector<CartActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CartActivity> {}
  }
}
