/*
 * Adds an AndroidInjector factory for RefundReasonDialogFragment to the class-keyed injector map.
 * Injecting the dialog fragment builds a fragment-scoped subcomponent without modules of its own,
 * taking its bindings from the parent.
 */
package com.taltelin.mobile.refund.di;

import com.taltelin.mobile.refund.fragments.RefundReasonDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RefundModule_ContributeRefundReasonSheetFragment.RefundReasonDialogFragmentSubcomponent.class
)
public abstract class RefundModule_ContributeRefundReasonSheetFragment {
  private RefundModule_ContributeRefundReasonSheetFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RefundReasonDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefundReasonDialogFragmentSubcomponent.Factory builder);

  /**
   * With FragmentScope, a binding carrying that scope is created once per injected fragment's
   * subcomponent and is reused only inside it.
   */
  @FragmentScope
  @Subcomponent
  public interface RefundReasonDialogFragmentSubcomponent extends AndroidInjector<RefundReasonDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefundReasonDialogFragment> {}
  }
}
