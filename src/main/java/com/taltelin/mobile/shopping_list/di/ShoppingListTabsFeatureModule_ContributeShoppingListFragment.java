/*
 * Makes ShoppingListFragment injectable through the class-keyed injector map. A fragment-scoped
 * subcomponent, backed by ShoppingListViewModelModule, is built by the factory stored under the
 * fragment's class and then injects that fragment.
 */
package com.taltelin.mobile.shopping_list.di;

import com.taltelin.mobile.shopping_list.ui.ShoppingListFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ShoppingListTabsFeatureModule_ContributeShoppingListFragment.ShoppingListFragmentSubcomponent.class
)
public abstract class ShoppingListTabsFeatureModule_ContributeShoppingListFragment {
  private ShoppingListTabsFeatureModule_ContributeShoppingListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ShoppingListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShoppingListFragmentSubcomponent.Factory builder);

  /**
   * Shares ShoppingListViewModelModule with the other shopping-list screens, but each subcomponent
   * instance keeps its own copies of its scoped bindings.
   */
  @FragmentScope
  @Subcomponent(
      modules = ShoppingListViewModelModule.class
  )
  public interface ShoppingListFragmentSubcomponent extends AndroidInjector<ShoppingListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShoppingListFragment> {
    }
  }
}
