/*
 * Gives MyPurchasesOrdersFragment its own injector: the module declares the fragment's
 * subcomponent as a child of the component that installs this module, and binds the subcomponent's
 * factory under the fragment's class.
 */
package com.taltelin.mobile.mypurchases.common.di;

import com.taltelin.mobile.mypurchases.common.view.MyPurchasesOrdersFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MyPurchasesFragmentModule_ContributeMyPurchasesOrdersFragmentInjector.MyPurchasesOrdersFragmentSubcomponent.class)
public abstract class MyPurchasesFragmentModule_ContributeMyPurchasesOrdersFragmentInjector {
  private MyPurchasesFragmentModule_ContributeMyPurchasesOrdersFragmentInjector() {}

  /**
   * Keys the fragment's injector factory by its class, so the android injector can find it when
   * the fragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(MyPurchasesOrdersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyPurchasesOrdersFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MyPurchasesOrdersFragmentSubcomponent extends AndroidInjector<MyPurchasesOrdersFragment> {
    /**
     * Dagger implements this factory; its create takes the fragment and returns a subcomponent
     * whose inject call fills the fragment's injected members.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyPurchasesOrdersFragment> {}
  }
}
