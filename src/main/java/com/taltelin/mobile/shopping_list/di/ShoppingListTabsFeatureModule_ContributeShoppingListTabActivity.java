/*
 * Registers ShoppingListTabsActivity for injection. It stores an activity-scoped subcomponent
 * factory under the activity's class key, and that factory is what the dispatching injector calls
 * to build the subcomponent and inject the activity.
 */
package com.taltelin.mobile.shopping_list.di;

import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ShoppingListTabsFeatureModule_ContributeShoppingListTabActivity.ShoppingListTabsActivitySubcomponent.class
)
public abstract class ShoppingListTabsFeatureModule_ContributeShoppingListTabActivity {
  private ShoppingListTabsFeatureModule_ContributeShoppingListTabActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ShoppingListTabsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShoppingListTabsActivitySubcomponent.Factory builder);

  /**
   * Uses ActivityScope, not FragmentScope, so scoped bindings from ShoppingListViewModelModule
   * live as long as this activity's subcomponent.
   */
  @ActivityScope
  @Subcomponent(
      modules = ShoppingListViewModelModule.class
  )
  public interface ShoppingListTabsActivitySubcomponent extends AndroidInjector<ShoppingListTabsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShoppingListTabsActivity> {
    }
  }
}
