/*
 * Registers CartReviewFragment with dagger.android under its class key, so injecting the fragment
 * builds a FragmentScope subcomponent for that instance and injects its fields through it.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.ui.cartreview.CartReviewFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for CartReviewFragment.
 */
@dagger.Module(
  subcomponents = NewCheckoutModule_ContributeCartReviewFragment.CartReviewFragmentSubcomponent.class
)
public abstract class NewCheckoutModule_ContributeCartReviewFragment {
  private NewCheckoutModule_ContributeCartReviewFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CartReviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CartReviewFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so every dependency the fragment injects resolves in the parent
   * checkout activity graph, which includes CartReviewModule through NewCheckoutModule.
   */
  @Subcomponent
  @FragmentScope
  public interface CartReviewFragmentSubcomponent extends AndroidInjector<CartReviewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CartReviewFragment> {}
  }
}
