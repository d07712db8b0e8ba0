/*
 * Lets dagger.android inject MyPurchasesActionButtonFragment: a subcomponent is declared for the
 * fragment, and its factory is bound into the class-keyed map of injector factories that the
 * android injector looks up.
 */
package com.taltelin.mobile.mypurchases.common.di;

import com.taltelin.mobile.mypurchases.actions.view.MyPurchasesActionButtonFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MyPurchasesFragmentModule_ContributeMyPurchasesActionButtonFragmentInjector.MyPurchasesActionButtonFragmentSubcomponent.class)
public abstract class MyPurchasesFragmentModule_ContributeMyPurchasesActionButtonFragmentInjector {
  /**
   * The private constructor keeps the abstract module from being instantiated.
   */
  private MyPurchasesFragmentModule_ContributeMyPurchasesActionButtonFragmentInjector() {}

  /**
   * Keys the fragment's injector factory by its class, so the android injector can find it when
   * the fragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(MyPurchasesActionButtonFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyPurchasesActionButtonFragmentSubcomponent.Factory builder);

  /**
   * It lists no modules, so everything the fragment injects must be bound in its parent
   * components.
   */
  @Subcomponent
  public interface MyPurchasesActionButtonFragmentSubcomponent extends AndroidInjector<MyPurchasesActionButtonFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyPurchasesActionButtonFragment> {}
  }
}
