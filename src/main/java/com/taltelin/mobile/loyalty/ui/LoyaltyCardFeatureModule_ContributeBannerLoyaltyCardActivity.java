/*
 * Declares the subcomponent that injects BannerLoyaltyCardActivity and adds its factory to the
 * class-keyed map that dagger.android reads when the activity asks to be injected. A new
 * subcomponent is built for each activity instance.
 */
package com.taltelin.mobile.loyalty.ui;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for BannerLoyaltyCardActivity under its class key.
 */
@dagger.Module(
    subcomponents = LoyaltyCardFeatureModule_ContributeBannerLoyaltyCardActivity.BannerLoyaltyCardActivitySubcomponent.class
)
public abstract class LoyaltyCardFeatureModule_ContributeBannerLoyaltyCardActivity {
  /**
   * Private so the module is never instantiated.
   */
  private LoyaltyCardFeatureModule_ContributeBannerLoyaltyCardActivity() {}

  /**
   * Only one entry may exist per class key; a duplicate binding for this activity breaks the
   * graph.
   */
  @Binds
  @IntoMap
  @ClassKey(BannerLoyaltyCardActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BannerLoyaltyCardActivitySubcomponent.Factory builder);

  /**
   * This subcomponent has no scope annotation, so none of its own bindings are kept per activity.
   */
  @Subcomponent
  public interface BannerLoyaltyCardActivitySubcomponent extends AndroidInjector<BannerLoyaltyCardActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BannerLoyaltyCardActivity> {}
  }
}
