/*
 * Builds SelectCardPresenter objects from ten collaborators: payment cards, the customer profile,
 * the checkout, the app context, two analytics wrappers, preferences, configuration, the card logo
 * provider and the analytics manager. The factory keeps one provider per collaborator, and get()
 * forwards them to provideInstance(), which reads every provider once and calls the presenter's
 * constructor. create() only wraps the providers, and newSelectCardPresenter() skips providers for
 * callers that already hold the values. Arguments are positional, so their order must match the
 * SelectCardPresenter constructor in every path.
 */
package com.taltelin.mobile.checkout.cards;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper;
import com.taltelin.mobile.checkout.payment.PaymentCards;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.myaccount.util.MyAccountAnalyticsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectCardPresenter_Factory implements Factory<SelectCardPresenter> {
  /**
   * Providers are stored, not resolved, so no collaborator is built until get() runs.
   */
  private final Provider<PaymentCards> paymentCardsProvider;

  private final Provider<CustomerProfileProvider> profileProvider;

  private final Provider<ClickListCheckout> checkoutProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider;

  private final Provider<MyAccountAnalyticsWrapper> myAccountAnalyticsWrapperProvider;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  private final Provider<ConfigurationComponent> configComponentProvider;

  /**
   * Unlike its siblings, the name has no Provider suffix, but the field still holds a
   * Provider<CardLogoProvider>; CardLogoProvider_Factory is one such provider, through Factory.
   */
  private final Provider<CardLogoProvider> cardLogoProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Keeps the providers in the constructor's parameter order and checks none for null, so a
   * missing provider only surfaces when get() dereferences it.
   */
  public SelectCardPresenter_Factory(
      Provider<PaymentCards> paymentCardsProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<ClickListCheckout> checkoutProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<MyAccountAnalyticsWrapper> myAccountAnalyticsWrapperProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<CardLogoProvider> cardLogoProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.paymentCardsProvider = paymentCardsProvider;
    this.profileProvider = profileProvider;
    this.checkoutProvider = checkoutProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.paymentAnalyticsWrapperProvider = paymentAnalyticsWrapperProvider;
    this.myAccountAnalyticsWrapperProvider = myAccountAnalyticsWrapperProvider;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
    this.configComponentProvider = configComponentProvider;
    this.cardLogoProvider = cardLogoProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SelectCardPresenter get() {
    // Each call yields a new SelectCardPresenter, because provideInstance() always invokes the
    // constructor.
    return provideInstance(paymentCardsProvider, profileProvider, checkoutProvider, taltelinContextProvider, paymentAnalyticsWrapperProvider, myAccountAnalyticsWrapperProvider, taltelinPreferencesManagerProvider, configComponentProvider, cardLogoProvider, analyticsManagerProvider);
  }

  /**
   * Resolves the ten providers left to right in argument order, then passes the values straight
   * into the constructor. Each value lives as long as its provider's own scoping allows; for
   * example, a singleton-scoped AnalyticsManager provider hands the same manager to every
   * presenter.
   */
  public static SelectCardPresenter provideInstance(
      Provider<PaymentCards> paymentCardsProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<ClickListCheckout> checkoutProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<MyAccountAnalyticsWrapper> myAccountAnalyticsWrapperProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<CardLogoProvider> cardLogoProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // If any provider's get() throws, the exception propagates and no presenter is created,
    // although the providers before it in the list have already been resolved.
    return new SelectCardPresenter(paymentCardsProvider.get(), profileProvider.get(), checkoutProvider.get(), taltelinContextProvider.get(), paymentAnalyticsWrapperProvider.get(), myAccountAnalyticsWrapperProvider.get(), taltelinPreferencesManagerProvider.get(), configComponentProvider.get(), cardLogoProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Only stores the providers; no collaborator is resolved until get() is called.
   */
  public static SelectCardPresenter_Factory create(
      Provider<PaymentCards> paymentCardsProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<ClickListCheckout> checkoutProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<MyAccountAnalyticsWrapper> myAccountAnalyticsWrapperProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<ConfigurationComponent> configComponentProvider,
      Provider<CardLogoProvider> cardLogoProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SelectCardPresenter_Factory(paymentCardsProvider, profileProvider, checkoutProvider, taltelinContextProvider, paymentAnalyticsWrapperProvider, myAccountAnalyticsWrapperProvider, taltelinPreferencesManagerProvider, configComponentProvider, cardLogoProvider, analyticsManagerProvider);
  }

  /**
   * Makes the same constructor call without providers, so the caller must supply ten already-built
   * values in constructor order.
   */
  public static SelectCardPresenter newSelectCardPresenter(PaymentCards paymentCards,
      CustomerProfileProvider profileProvider, ClickListCheckout checkout,
      TaltelinContext taltelinContext, PaymentAnalyticsWrapper paymentAnalyticsWrapper,
      MyAccountAnalyticsWrapper myAccountAnalyticsWrapper,
      TaltelinPreferencesManager taltelinPreferencesManager, ConfigurationComponent configComponent,
      CardLogoProvider cardLogoProvider, AnalyticsManager analyticsManager) {
    return new SelectCardPresenter(paymentCards, profileProvider, checkout, taltelinContext, paymentAnalyticsWrapper, myAccountAnalyticsWrapper, taltelinPreferencesManager, configComponent, cardLogoProvider, analyticsManager);
  }
}
