/*
 * Supplies PaymentCardLinksViewModel instances through Dagger's Factory interface. The four
 * providers are kept as given. get resolves each one in constructor order (analytics, card logo,
 * banner, then cards util) and hands the values to newInstance, which calls the constructor
 * directly. create is the static entry point that wraps the providers, so a caller can build the
 * factory without using the constructor.
 */
package com.taltelin.mobile.wallet.viewmodel;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.wallet.util.BannerCardsUtil;
import com.taltelin.mobile.wallet.util.CardLogoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentCardLinksViewModel_Factory implements Factory<PaymentCardLinksViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<CardLogoProvider> cardLogoProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<BannerCardsUtil> bannerCardsUtilProvider;

  public PaymentCardLinksViewModel_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CardLogoProvider> cardLogoProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<BannerCardsUtil> bannerCardsUtilProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.cardLogoProvider = cardLogoProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.bannerCardsUtilProvider = bannerCardsUtilProvider;
  }

  @Override
  public PaymentCardLinksViewModel get() {
    // Each call yields a new view model. Whether the four dependencies are shared between view
    // models depends on the providers that were passed in.
    return newInstance(analyticsManagerProvider.get(), cardLogoProvider.get(), taltelinBannerProvider.get(), bannerCardsUtilProvider.get());
  }

  public static PaymentCardLinksViewModel_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CardLogoProvider> cardLogoProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<BannerCardsUtil> bannerCardsUtilProvider) {
    return new PaymentCardLinksViewModel_Factory(analyticsManagerProvider, cardLogoProvider, taltelinBannerProvider, bannerCardsUtilProvider);
  }

  /**
   * Takes ready values instead of providers, so a caller already holding the four dependencies can
   * skip the factory.
   */
  public static PaymentCardLinksViewModel newInstance(AnalyticsManager analyticsManager,
      CardLogoProvider cardLogoProvider, TaltelinBanner taltelinBanner,
      BannerCardsUtil bannerCardsUtil) {
    return new PaymentCardLinksViewModel(analyticsManager, cardLogoProvider, taltelinBanner, bannerCardsUtil);
  }
}
