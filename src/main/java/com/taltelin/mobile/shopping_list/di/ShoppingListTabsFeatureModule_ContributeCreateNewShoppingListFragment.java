/*
 * Registers CreateNewShoppingListFragment with the class-keyed map of injector factories. Its
 * subcomponent draws bindings from ShoppingListViewModelModule. The dispatching injector finds the
 * factory by the fragment's class, builds the subcomponent, and injects the fragment.
 */
package com.taltelin.mobile.shopping_list.di;

import com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ShoppingListTabsFeatureModule_ContributeCreateNewShoppingListFragment.CreateNewShoppingListFragmentSubcomponent.class
)
public abstract class ShoppingListTabsFeatureModule_ContributeCreateNewShoppingListFragment {
  private ShoppingListTabsFeatureModule_ContributeCreateNewShoppingListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CreateNewShoppingListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreateNewShoppingListFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(
      modules = ShoppingListViewModelModule.class
  )
  public interface CreateNewShoppingListFragmentSubcomponent extends AndroidInjector<CreateNewShoppingListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateNewShoppingListFragment> {
    }
  }
}
