/*
 * Adds an AndroidInjector factory for RefundResultFragment to the class-keyed injector map.
 * Injecting that fragment builds a fragment-scoped subcomponent that installs no modules, so its
 * bindings come from the parent graph.
 */
package com.taltelin.mobile.refund.di;

import com.taltelin.mobile.refund.fragments.RefundResultFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RefundModule_ContributeRefundSummaryFragment.RefundResultFragmentSubcomponent.class
)
public abstract class RefundModule_ContributeRefundSummaryFragment {
  /**
   * The private constructor prevents instances; only the annotations are used.
   */
  private RefundModule_ContributeRefundSummaryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RefundResultFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefundResultFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface RefundResultFragmentSubcomponent extends AndroidInjector<RefundResultFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefundResultFragment> {}
  }
}
