/*
 * Ties GiftCardBalanceActivity to a subcomponent that injects it with GiftCardModule's bindings;
 * that subcomponent's factory goes into the map of injector factories that dagger.android looks up
 * by class.
 */
package com.taltelin.mobile.giftcard;

import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for GiftCardBalanceActivity under its class key.
 */
@dagger.Module(
    subcomponents = GiftCardFeatureModule_ContributeGiftCardBalanceActivity.GiftCardBalanceActivitySubcomponent.class
)
public abstract class GiftCardFeatureModule_ContributeGiftCardBalanceActivity {
  /**
   * The module is only read for its annotations, so it cannot be instantiated.
   */
  private GiftCardFeatureModule_ContributeGiftCardBalanceActivity() {}

  @Binds
  @IntoMap
  @ClassKey(GiftCardBalanceActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GiftCardBalanceActivitySubcomponent.Factory builder);

  @Subcomponent(modules = {GiftCardModule.class})
  public interface GiftCardBalanceActivitySubcomponent extends AndroidInjector<GiftCardBalanceActivity> {
    // Dagger implements this factory; it builds the subcomponent for the activity instance being
    // injected.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GiftCardBalanceActivity> {}
  }
}
