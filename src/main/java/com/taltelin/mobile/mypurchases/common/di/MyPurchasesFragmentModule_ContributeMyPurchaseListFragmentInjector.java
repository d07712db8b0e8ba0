/*
 * Contributes an injector for MyPurchasesListFragment: a map entry keyed by the fragment's class
 * points at the factory of an unscoped subcomponent. That subcomponent installs no modules of its
 * own, so every binding it uses comes from its parent.
 */
package com.taltelin.mobile.mypurchases.common.di;

import com.taltelin.mobile.mypurchases.list.view.MyPurchasesListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MyPurchasesFragmentModule_ContributeMyPurchaseListFragmentInjector.MyPurchasesListFragmentSubcomponent.class)
public abstract class MyPurchasesFragmentModule_ContributeMyPurchaseListFragmentInjector {
  private MyPurchasesFragmentModule_ContributeMyPurchaseListFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(MyPurchasesListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyPurchasesListFragmentSubcomponent.Factory builder);

  /**
   * With no scope annotation, no binding is cached per fragment at this level.
   */
  @Subcomponent
  public interface MyPurchasesListFragmentSubcomponent extends AndroidInjector<MyPurchasesListFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyPurchasesListFragment> {}
  }
}
