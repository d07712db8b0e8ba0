/*
 * Gives CartTabsContainerFragment its own injector. The binding below registers the subcomponent's
 * factory in a map keyed by the fragment class, and each injection of the fragment builds a new
 * subcomponent, so NewCartModule's fragment-scoped instances last only as long as that one
 * fragment.
 */
package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.newcart.ui.tabs.CartTabsContainerFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for CartTabsContainerFragment that also installs NewCartModule.
 */
@dagger.Module(
  subcomponents = CartActivityFragmentModule_ContributeCartTabsContainerFragment.CartTabsContainerFragmentSubcomponent.class
)
public abstract class CartActivityFragmentModule_ContributeCartTabsContainerFragment {
  /**
   * The private constructor means the class is never instantiated; it only carries annotations for
   * Dagger.
   */
  private CartActivityFragmentModule_ContributeCartTabsContainerFragment() {}

  /**
   * Registers the factory under CartTabsContainerFragment.class, the key looked up when this
   * fragment asks to be injected.
   */
  @Binds
  @IntoMap
  @ClassKey(CartTabsContainerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CartTabsContainerFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = NewCartModule.class)
  @FragmentScope
  public interface CartTabsContainerFragmentSubcomponent extends AndroidInjector<CartTabsContainerFragment> {
    /**
     * Dagger implements this factory, which creates one subcomponent per call for the fragment
     * instance passed in.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CartTabsContainerFragment> {}
  }
}
