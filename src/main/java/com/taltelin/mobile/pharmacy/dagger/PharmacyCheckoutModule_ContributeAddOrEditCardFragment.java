package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.checkout.cards.AddOrEditCardFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent that dagger.android looks up by AddOrEditCardFragment's class when
 * injecting that fragment.
 */
@dagger.Module(
  subcomponents = PharmacyCheckoutModule_ContributeAddOrEditCardFragment.AddOrEditCardFragmentSubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeAddOrEditCardFragment {
  /**
   * The module is only read for its annotations and is never instantiated.
   */
  private PharmacyCheckoutModule_ContributeAddOrEditCardFragment() {}

  /**
   * This method contributes the android injector for the {@link
   * AddOrEditCardFragment}. Specifically,
   * this links the subcomponent with the fragment class and adds it to the "injector map".
   */
  @Binds
  @ClassKey(AddOrEditCardFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddOrEditCardFragmentSubcomponent.Factory builder);

  /**
   * It lives for one fragment's injection and can reach everything PharmacyBindsModule and
   * PharmacyModule provide.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface AddOrEditCardFragmentSubcomponent extends AndroidInjector<AddOrEditCardFragment> {
    // The factory bound into the injector map. Its create(instance) builds a subcomponent for the
    // given fragment.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddOrEditCardFragment> {};
  }
}
