/*
 * Makes DidYouForgetFragment injectable. Its subcomponent factory is bound into the class-keyed
 * map of injector factories, and the subcomponent it builds adds DidYouForgetModule's bindings to
 * those it inherits.
 */
package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.newcart.ui.didyouforget.DidYouForgetFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for DidYouForgetFragment that also installs DidYouForgetModule.
 */
@dagger.Module(
  subcomponents = CartActivityFragmentModule_ContributeDidYouForgetFragment.DidYouForgetFragmentSubcomponent.class
)
public abstract class CartActivityFragmentModule_ContributeDidYouForgetFragment {
  private CartActivityFragmentModule_ContributeDidYouForgetFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DidYouForgetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DidYouForgetFragmentSubcomponent.Factory builder);

  /**
   * DidYouForgetModule is installed here, so DidYouForgetViewModel joins the view-model map only
   * inside this fragment's injection.
   */
  @Subcomponent(modules = DidYouForgetModule.class)
  @FragmentScope
  public interface DidYouForgetFragmentSubcomponent extends AndroidInjector<DidYouForgetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DidYouForgetFragment> {}
  }
}
