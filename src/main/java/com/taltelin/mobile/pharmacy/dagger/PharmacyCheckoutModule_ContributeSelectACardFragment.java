package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.checkout.cards.SelectACardFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent that dagger.android looks up by SelectACardFragment's class when
 * injecting that fragment.
 */
@dagger.Module(
  subcomponents = PharmacyCheckoutModule_ContributeSelectACardFragment.SelectACardFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeSelectACardFragment {
  /**
   * The module is only read for its annotations and is never instantiated.
   */
  private PharmacyCheckoutModule_ContributeSelectACardFragment() {}

  /**
   * This method contributes the android injector for the {@link
   * SelectACardFragment}. Specifically, this
   * links the subcomponent with the fragment class and adds it to the "injector map".
   */
  @Binds
  @ClassKey(SelectACardFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectACardFragmentSubcomponent.Factory builder);

  /**
   * It is scoped to one fragment and installs both PharmacyBindsModule and PharmacyModule.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface SelectACardFragmentSubcomponent extends AndroidInjector<SelectACardFragment> {
    // The factory bound into the injector map, keyed by SelectACardFragment.class.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectACardFragment> {};
  }
}
