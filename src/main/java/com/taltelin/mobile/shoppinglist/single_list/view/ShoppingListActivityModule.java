package com.taltelin.mobile.shoppinglist.single_list.view;

import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for the older single-list ShoppingListActivity under its class
 * key. Nothing in the tree contributes it; its injector has only the parent's bindings.
 */
@dagger.Module(
    subcomponents = ShoppingListActivityModule.ShoppingListActivitySubcomponent.class
)
public abstract class ShoppingListActivityModule {
  private ShoppingListActivityModule() {}

  @Binds
  @IntoMap
  @ClassKey(ShoppingListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShoppingListActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ShoppingListActivitySubcomponent extends AndroidInjector<ShoppingListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShoppingListActivity> {}
  }
}
