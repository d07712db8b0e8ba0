/*
 * Adds an injector factory for WhatIsUnresolvedDialogFragment to Dagger's map keyed by class. A
 * DispatchingAndroidInjector can then find that fragment's class and build a fragment-scoped
 * subcomponent that injects it from NewCartModule bindings.
 */
package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.newcart.ui.unresolved.WhatIsUnresolvedDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CartActivityFragmentModule_ContributeCartUnresolvedDialogFragment.WhatIsUnresolvedDialogFragmentSubcomponent.class
)
public abstract class CartActivityFragmentModule_ContributeCartUnresolvedDialogFragment {
  private CartActivityFragmentModule_ContributeCartUnresolvedDialogFragment() {}

  /**
   * The ClassKey must name the same class the subcomponent injects, or a lookup for this fragment
   * will not find the factory.
   */
  @Binds
  @IntoMap
  @ClassKey(WhatIsUnresolvedDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WhatIsUnresolvedDialogFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = NewCartModule.class)
  @FragmentScope
  public interface WhatIsUnresolvedDialogFragmentSubcomponent extends AndroidInjector<WhatIsUnresolvedDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WhatIsUnresolvedDialogFragment> {}
  }
}
