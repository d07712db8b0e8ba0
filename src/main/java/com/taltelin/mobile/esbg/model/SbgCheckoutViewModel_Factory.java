/*
 * Assembles an SbgCheckoutViewModel from eleven dependencies held as providers. The constructor or
 * create() only stores the providers. Each call to get() then resolves all eleven in field order
 * and passes the values to newInstance, which runs the view model constructor. Nothing is resolved
 * early or kept, so each get() returns a new view model. The sbgCheckoutManagerProvider may itself
 * be an SbgCheckoutManager_Factory, in which case every view model also gets a new manager.
 */
package com.taltelin.mobile.esbg.model;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.checkout.payment.PaymentCards;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.esbg.builders.SbgSessionBuilder;
import com.taltelin.mobile.esbg.interactors.SbgBagManager;
import com.taltelin.mobile.esbg.interactors.SbgPayManager;
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences;
import com.taltelin.mobile.util.fraudcheck.InAuthFraudService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgCheckoutViewModel_Factory implements Factory<SbgCheckoutViewModel> {
  /**
   * Providers are kept rather than values, so resolution is deferred until get() and repeated on
   * each call.
   */
  private final Provider<SbgBagManager> bagManagerProvider;

  private final Provider<PaymentCards> paymentCardsProvider;

  private final Provider<CustomerProfileRepository> customerProfileProvider;

  /**
   * Any Provider<SbgCheckoutManager> fits here, including SbgCheckoutManager_Factory, because
   * Dagger's Factory type is a Provider.
   */
  private final Provider<SbgCheckoutManager> sbgCheckoutManagerProvider;

  private final Provider<SbgPayManager> sbgPayManagerProvider;

  private final Provider<InAuthFraudService> inAuthFraudServiceProvider;

  private final Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider;

  private final Provider<SbgSessionBuilder> sbgSessionBuilderProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AnalyticHolder> analyticHolderProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * Stores each provider in the matching field without calling it, so a provider that would fail
   * only fails later, inside get().
   */
  public SbgCheckoutViewModel_Factory(Provider<SbgBagManager> bagManagerProvider,
      Provider<PaymentCards> paymentCardsProvider,
      Provider<CustomerProfileRepository> customerProfileProvider,
      Provider<SbgCheckoutManager> sbgCheckoutManagerProvider,
      Provider<SbgPayManager> sbgPayManagerProvider,
      Provider<InAuthFraudService> inAuthFraudServiceProvider,
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider,
      Provider<SbgSessionBuilder> sbgSessionBuilderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.bagManagerProvider = bagManagerProvider;
    this.paymentCardsProvider = paymentCardsProvider;
    this.customerProfileProvider = customerProfileProvider;
    this.sbgCheckoutManagerProvider = sbgCheckoutManagerProvider;
    this.sbgPayManagerProvider = sbgPayManagerProvider;
    this.inAuthFraudServiceProvider = inAuthFraudServiceProvider;
    this.sbgCurrentSessionPreferencesProvider = sbgCurrentSessionPreferencesProvider;
    this.sbgSessionBuilderProvider = sbgSessionBuilderProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticHolderProvider = analyticHolderProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public SbgCheckoutViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in exactly this
    // order. If one throws, the ones before it have already run and no view model is built. Values
    // are passed unchecked, so a null from a provider reaches the constructor as is.
    return newInstance(bagManagerProvider.get(), paymentCardsProvider.get(), customerProfileProvider.get(), sbgCheckoutManagerProvider.get(), sbgPayManagerProvider.get(), inAuthFraudServiceProvider.get(), sbgCurrentSessionPreferencesProvider.get(), sbgSessionBuilderProvider.get(), analyticsManagerProvider.get(), analyticHolderProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Does the same as the constructor, offered as a static method. It returns a new factory on each
   * call that holds the given providers.
   */
  public static SbgCheckoutViewModel_Factory create(Provider<SbgBagManager> bagManagerProvider,
      Provider<PaymentCards> paymentCardsProvider,
      Provider<CustomerProfileRepository> customerProfileProvider,
      Provider<SbgCheckoutManager> sbgCheckoutManagerProvider,
      Provider<SbgPayManager> sbgPayManagerProvider,
      Provider<InAuthFraudService> inAuthFraudServiceProvider,
      Provider<SbgCurrentSessionPreferences> sbgCurrentSessionPreferencesProvider,
      Provider<SbgSessionBuilder> sbgSessionBuilderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new SbgCheckoutViewModel_Factory(bagManagerProvider, paymentCardsProvider, customerProfileProvider, sbgCheckoutManagerProvider, sbgPayManagerProvider, inAuthFraudServiceProvider, sbgCurrentSessionPreferencesProvider, sbgSessionBuilderProvider, analyticsManagerProvider, analyticHolderProvider, configurationComponentProvider);
  }

  /**
   * Skips the providers entirely and builds a view model from values the caller already holds.
   * get() funnels through here, so a change to the view model constructor's signature needs
   * matching edits here and in get()'s argument list.
   */
  public static SbgCheckoutViewModel newInstance(SbgBagManager bagManager,
      PaymentCards paymentCards, CustomerProfileRepository customerProfileRepository,
      SbgCheckoutManager sbgCheckoutManager, SbgPayManager sbgPayManager,
      InAuthFraudService inAuthFraudService,
      SbgCurrentSessionPreferences sbgCurrentSessionPreferences,
      SbgSessionBuilder sbgSessionBuilder, AnalyticsManager analyticsManager,
      AnalyticHolder analyticHolder, ConfigurationComponent configurationComponent) {
    return new SbgCheckoutViewModel(bagManager, paymentCards, customerProfileRepository, sbgCheckoutManager, sbgPayManager, inAuthFraudService, sbgCurrentSessionPreferences, sbgSessionBuilder, analyticsManager, analyticHolder, configurationComponent);
  }
}
