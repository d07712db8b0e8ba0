/*
 * Adds an injector factory for CartUnresolvedItemFragment to Dagger's map keyed by class. When a
 * DispatchingAndroidInjector is asked to inject that class, it can create a subcomponent that uses
 * NewCartModule.
 */
package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.newcart.ui.unresolved.CartUnresolvedItemFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CartActivityFragmentModule_ContributeCartUnresolvedItemTabFragment.CartUnresolvedItemFragmentSubcomponent.class
)
public abstract class CartActivityFragmentModule_ContributeCartUnresolvedItemTabFragment {
  private CartActivityFragmentModule_ContributeCartUnresolvedItemTabFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CartUnresolvedItemFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CartUnresolvedItemFragmentSubcomponent.Factory builder);

  /**
   * Because of FragmentScope, a scoped binding is shared only inside one subcomponent instance, so
   * each injected fragment gets its own.
   */
  @Subcomponent(modules = NewCartModule.class)
  @FragmentScope
  public interface CartUnresolvedItemFragmentSubcomponent extends AndroidInjector<CartUnresolvedItemFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CartUnresolvedItemFragment> {}
  }
}
