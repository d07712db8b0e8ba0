/*
 * Adds an AndroidInjector factory for RefundItemSelectionFragment to the class-keyed injector map.
 * Injecting that fragment creates a fragment-scoped subcomponent that installs no modules of its
 * own, so it draws every binding from its parent graph.
 */
package com.taltelin.mobile.refund.di;

import com.taltelin.mobile.refund.fragments.RefundItemSelectionFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RefundModule_ContributeRefundItemListFragment.RefundItemSelectionFragmentSubcomponent.class
)
public abstract class RefundModule_ContributeRefundItemListFragment {
  private RefundModule_ContributeRefundItemListFragment() {}

  /**
   * The fragment class is the map key, so a second contribution under the same key fails when the
   * graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(RefundItemSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefundItemSelectionFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface RefundItemSelectionFragmentSubcomponent extends AndroidInjector<RefundItemSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefundItemSelectionFragment> {}
  }
}
