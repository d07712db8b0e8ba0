/*
 * Registers ShippingQuoteItemsBottomSheetFragment with dagger.android under its class key. Each
 * injected sheet gets a FragmentScope subcomponent where ShippingQuoteItemsModule adds
 * ShippingQuoteItemsViewModel to the ViewModel map.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.ui.schedule.shippingquotes.ShippingQuoteItemsBottomSheetFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for ShippingQuoteItemsBottomSheetFragment that also installs ShippingQuoteItemsModule.
 */
@dagger.Module(
  subcomponents = NewCheckoutModule_ContributeShippingQuoteItemsBottomSheetFragment.ShippingQuoteItemsBottomSheetFragmentSubcomponent.class
)
public abstract class NewCheckoutModule_ContributeShippingQuoteItemsBottomSheetFragment {
  private NewCheckoutModule_ContributeShippingQuoteItemsBottomSheetFragment() {}

  /**
   * Injection looks up the factory by the sheet's class, so without this map entry injecting the
   * sheet finds no factory and fails.
   */
  @Binds
  @IntoMap
  @ClassKey(ShippingQuoteItemsBottomSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShippingQuoteItemsBottomSheetFragmentSubcomponent.Factory builder);

  /**
   * The parent graph supplies ShippingService, provided in NewCheckoutModule, to anything this
   * subcomponent builds.
   */
  @Subcomponent(modules = ShippingQuoteItemsModule.class)
  @FragmentScope
  public interface ShippingQuoteItemsBottomSheetFragmentSubcomponent extends AndroidInjector<ShippingQuoteItemsBottomSheetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShippingQuoteItemsBottomSheetFragment> {}
  }
}
