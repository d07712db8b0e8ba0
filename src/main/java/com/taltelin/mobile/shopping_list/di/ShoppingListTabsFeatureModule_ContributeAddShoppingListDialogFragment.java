/*
 * Lets a dispatching Android injector inject AddShoppingListDialogFragment. The module declares a
 * subcomponent for that fragment and puts the subcomponent's factory into a map keyed by the
 * fragment's class. When the fragment asks to be injected, its class selects this factory, which
 * builds the subcomponent and injects the instance.
 */
package com.taltelin.mobile.shopping_list.di;

import com.taltelin.mobile.shopping_list.ui.AddShoppingListDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ShoppingListTabsFeatureModule_ContributeAddShoppingListDialogFragment.AddShoppingListDialogFragmentSubcomponent.class
)
public abstract class ShoppingListTabsFeatureModule_ContributeAddShoppingListDialogFragment {
  private ShoppingListTabsFeatureModule_ContributeAddShoppingListDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AddShoppingListDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddShoppingListDialogFragmentSubcomponent.Factory builder);

  /**
   * Bindings scoped with FragmentScope live as long as the subcomponent created for one fragment,
   * so they are not shared between fragment instances.
   */
  @FragmentScope
  @Subcomponent(
      modules = ShoppingListViewModelModule.class
  )
  public interface AddShoppingListDialogFragmentSubcomponent extends AndroidInjector<AddShoppingListDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddShoppingListDialogFragment> {
    }
  }
}
