/*
 * Registers NewItemResolutionFragment with dagger.android: its class key maps to a factory that
 * builds one FragmentScope subcomponent per injected fragment instance.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.ui.itemresolution.NewItemResolutionFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for NewItemResolutionFragment.
 */
@dagger.Module(
  subcomponents = NewCheckoutModule_ContributeNewItemResolutionFragment.NewItemResolutionFragmentSubcomponent.class
)
public abstract class NewCheckoutModule_ContributeNewItemResolutionFragment {
  private NewCheckoutModule_ContributeNewItemResolutionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(NewItemResolutionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NewItemResolutionFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules, so everything the fragment injects must be bound in the parent checkout
   * activity subcomponent, for example through CartReviewModule, which NewCheckoutModule includes.
   */
  @Subcomponent
  @FragmentScope
  public interface NewItemResolutionFragmentSubcomponent extends AndroidInjector<NewItemResolutionFragment> {
    /**
     * dagger.android calls create with the fragment instance and binds it into the new
     * subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewItemResolutionFragment> {}
  }
}
