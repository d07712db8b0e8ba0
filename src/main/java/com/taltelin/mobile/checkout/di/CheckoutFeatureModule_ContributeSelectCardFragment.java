/*
 * Registers SelectCardFragment with dagger.android: its class key maps to a factory that makes a
 * FragmentScope subcomponent with SelectCardModule's bindings for each injected fragment.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.cards.SelectCardFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for SelectCardFragment that also installs SelectCardModule.
 */
@dagger.Module(
  subcomponents = CheckoutFeatureModule_ContributeSelectCardFragment.SelectCardFragmentSubcomponent.class
)
public abstract class CheckoutFeatureModule_ContributeSelectCardFragment {
  private CheckoutFeatureModule_ContributeSelectCardFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SelectCardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectCardFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = SelectCardModule.class)
  @FragmentScope
  public interface SelectCardFragmentSubcomponent extends AndroidInjector<SelectCardFragment> {
    /**
     * Its create method takes the fragment being injected and binds it into the new subcomponent,
     * so SelectCardModule's bindings can depend on that instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectCardFragment> {}
  }
}
