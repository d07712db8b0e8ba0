/*
 * Gives ReceiptImageFragment its own injector: a subcomponent declared for the fragment, with that
 * subcomponent's factory bound under the fragment's class key, so injecting the fragment first
 * builds the subcomponent.
 */
package com.taltelin.mobile.mypurchases.common.di;

import com.taltelin.mobile.mypurchases.receiptimage.view.ReceiptImageFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MyPurchasesFragmentModule_ContributeReceiptImageFragmentInjector.ReceiptImageFragmentSubcomponent.class)
public abstract class MyPurchasesFragmentModule_ContributeReceiptImageFragmentInjector {
  private MyPurchasesFragmentModule_ContributeReceiptImageFragmentInjector() {}

  /**
   * Keys the fragment's injector factory by its class, so the android injector can find it when
   * the fragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(ReceiptImageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReceiptImageFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so each subcomponent made for an injection adds no bindings; all of
   * them come from its parents.
   */
  @Subcomponent
  public interface ReceiptImageFragmentSubcomponent extends AndroidInjector<ReceiptImageFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ReceiptImageFragment> {}
  }
}
