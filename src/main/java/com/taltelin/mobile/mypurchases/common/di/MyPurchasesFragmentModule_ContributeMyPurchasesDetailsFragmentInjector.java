/*
 * Uses the same pattern for MyPurchasesDetailsFragment: the factory of a module-less, unscoped
 * subcomponent goes into the class-keyed injector map. Injecting a details fragment creates one
 * such subcomponent, and all of its bindings come from the parent graph.
 */
package com.taltelin.mobile.mypurchases.common.di;

import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MyPurchasesFragmentModule_ContributeMyPurchasesDetailsFragmentInjector.MyPurchasesDetailsFragmentSubcomponent.class)
public abstract class MyPurchasesFragmentModule_ContributeMyPurchasesDetailsFragmentInjector {
  private MyPurchasesFragmentModule_ContributeMyPurchasesDetailsFragmentInjector() {}

  /**
   * The key must match the fragment's exact class; a subclass would be looked up under its own
   * key.
   */
  @Binds
  @IntoMap
  @ClassKey(MyPurchasesDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyPurchasesDetailsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MyPurchasesDetailsFragmentSubcomponent extends AndroidInjector<MyPurchasesDetailsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyPurchasesDetailsFragment> {}
  }
}
