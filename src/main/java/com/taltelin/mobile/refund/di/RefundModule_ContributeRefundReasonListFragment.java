/*
 * Adds an AndroidInjector factory for RefundReasonSelectionFragment to the class-keyed injector
 * map. Injecting that fragment builds a fragment-scoped subcomponent that declares no modules, so
 * all of its bindings come from the enclosing graph.
 */
package com.taltelin.mobile.refund.di;

import com.taltelin.mobile.refund.fragments.RefundReasonSelectionFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RefundModule_ContributeRefundReasonListFragment.RefundReasonSelectionFragmentSubcomponent.class
)
public abstract class RefundModule_ContributeRefundReasonListFragment {
  private RefundModule_ContributeRefundReasonListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RefundReasonSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefundReasonSelectionFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface RefundReasonSelectionFragmentSubcomponent extends AndroidInjector<RefundReasonSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefundReasonSelectionFragment> {}
  }
}
