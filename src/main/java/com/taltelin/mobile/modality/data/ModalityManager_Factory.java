/*
 * Builds a ModalityManager from a ClickListManager, a MobileFulfillmentApi, a ConfigurableBanner
 * and a TaltelinPreferencesManager. The four providers are stored at construction and only called
 * inside get, which passes their values to newInstance and on to the constructor.
 */
package com.taltelin.mobile.modality.data;

import com.taltelin.mobile.banner.ConfigurableBanner;
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.home.clicklist.ClickListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get call builds a new manager; any sharing of it comes from scoping where this factory is
 * wired.
 */
public final class ModalityManager_Factory implements Factory<ModalityManager> {
  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider;

  /**
   * The field is named bannerProvider, but it supplies a ConfigurableBanner, which reaches the
   * constructor as its banner argument.
   */
  private final Provider<ConfigurableBanner> bannerProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  public ModalityManager_Factory(Provider<ClickListManager> clickListManagerProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider,
      Provider<ConfigurableBanner> bannerProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    this.clickListManagerProvider = clickListManagerProvider;
    this.mobileFulfillmentApiProvider = mobileFulfillmentApiProvider;
    this.bannerProvider = bannerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public ModalityManager get() {
    // Values are fetched in constructor-argument order, click-list manager first; an exception
    // from any provider stops the call before the constructor runs.
    return newInstance(clickListManagerProvider.get(), mobileFulfillmentApiProvider.get(), bannerProvider.get(), preferencesManagerProvider.get());
  }

  public static ModalityManager_Factory create(
      Provider<ClickListManager> clickListManagerProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider,
      Provider<ConfigurableBanner> bannerProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    return new ModalityManager_Factory(clickListManagerProvider, mobileFulfillmentApiProvider, bannerProvider, preferencesManagerProvider);
  }

  /**
   * Changing the constructor's parameter list means changing this method, get and the field list
   * to match.
   */
  public static ModalityManager newInstance(ClickListManager clickListManager,
      MobileFulfillmentApi mobileFulfillmentApi, ConfigurableBanner banner,
      TaltelinPreferencesManager preferencesManager) {
    return new ModalityManager(clickListManager, mobileFulfillmentApi, banner, preferencesManager);
  }
}
