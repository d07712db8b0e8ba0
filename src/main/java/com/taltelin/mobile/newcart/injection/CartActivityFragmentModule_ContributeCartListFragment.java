/*
 * Links CartListFragment to its own injector. The binding below puts the subcomponent's factory
 * into a map keyed by the fragment class, and each time the fragment is injected that factory
 * builds a new subcomponent, which fills the fragment's fields.
 */
package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.newcart.ui.items.CartListFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for CartListFragment that also installs NewCartModule.
 */
@dagger.Module(
  subcomponents = CartActivityFragmentModule_ContributeCartListFragment.CartListFragmentSubcomponent.class
)
public abstract class CartActivityFragmentModule_ContributeCartListFragment {
  /**
   * The private constructor means the class is never instantiated; Dagger only reads its
   * annotations.
   */
  private CartActivityFragmentModule_ContributeCartListFragment() {}

  /**
   * Adds the subcomponent's factory to the AndroidInjector map under CartListFragment.class, which
   * is how a request to inject the fragment finds its subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(CartListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CartListFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = NewCartModule.class)
  @FragmentScope
  public interface CartListFragmentSubcomponent extends AndroidInjector<CartListFragment> {
    /**
     * Dagger implements this. Each create call takes the fragment instance and returns a new
     * subcomponent for it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CartListFragment> {}
  }
}
