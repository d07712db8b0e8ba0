/*
 * Registers ShoppingListSortFragment for injection: its class keys a map entry holding the factory
 * for a fragment-scoped subcomponent. That subcomponent takes its bindings from
 * ShoppingListViewModelModule and injects the fragment when the dispatching injector selects it.
 */
package com.taltelin.mobile.shopping_list.di;

import com.taltelin.mobile.shopping_list.ui.ShoppingListSortFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ShoppingListTabsFeatureModule_ContributeShoppingListSortFragment.ShoppingListSortFragmentSubcomponent.class
)
public abstract class ShoppingListTabsFeatureModule_ContributeShoppingListSortFragment {
  /**
   * The private constructor means the class is never instantiated; it only holds annotations and
   * an abstract binding method for Dagger to read.
   */
  private ShoppingListTabsFeatureModule_ContributeShoppingListSortFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ShoppingListSortFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShoppingListSortFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(
      modules = ShoppingListViewModelModule.class
  )
  public interface ShoppingListSortFragmentSubcomponent extends AndroidInjector<ShoppingListSortFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShoppingListSortFragment> {
    }
  }
}
