/*
 * Builds SbgTransferToScoViewModel objects from four dependency providers. The constructor or
 * create stores the providers. Each get() call pulls one value from every provider and passes them
 * to newInstance, which calls the view model's constructor. Whether two view models share a
 * checkout manager, bag manager or analytics object depends on the providers handed in, not on
 * this class.
 */
package com.taltelin.mobile.esbg.model;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.esbg.interactors.SbgBagManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state besides the four providers, so one factory can serve any number of get() calls.
 */
public final class SbgTransferToScoViewModel_Factory implements Factory<SbgTransferToScoViewModel> {
  private final Provider<SbgCheckoutManager> sbgCheckoutManagerProvider;

  private final Provider<SbgBagManager> sbgBagManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AnalyticHolder> analyticHolderProvider;

  /**
   * The providers are stored without checks; a null one only fails, with a NullPointerException,
   * when get() is called.
   */
  public SbgTransferToScoViewModel_Factory(
      Provider<SbgCheckoutManager> sbgCheckoutManagerProvider,
      Provider<SbgBagManager> sbgBagManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider) {
    this.sbgCheckoutManagerProvider = sbgCheckoutManagerProvider;
    this.sbgBagManagerProvider = sbgBagManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticHolderProvider = analyticHolderProvider;
  }

  @Override
  public SbgTransferToScoViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in
    // constructor-parameter order before the view model is constructed.
    return newInstance(sbgCheckoutManagerProvider.get(), sbgBagManagerProvider.get(), analyticsManagerProvider.get(), analyticHolderProvider.get());
  }

  /**
   * Static equivalent of the constructor; it adds no checks and no caching.
   */
  public static SbgTransferToScoViewModel_Factory create(
      Provider<SbgCheckoutManager> sbgCheckoutManagerProvider,
      Provider<SbgBagManager> sbgBagManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AnalyticHolder> analyticHolderProvider) {
    return new SbgTransferToScoViewModel_Factory(sbgCheckoutManagerProvider, sbgBagManagerProvider, analyticsManagerProvider, analyticHolderProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold all four dependencies.
   */
  public static SbgTransferToScoViewModel newInstance(
      SbgCheckoutManager sbgCheckoutManager, SbgBagManager sbgBagManager, AnalyticsManager analyticsManager,
      AnalyticHolder analyticHolder) {
    return new SbgTransferToScoViewModel(sbgCheckoutManager, sbgBagManager, analyticsManager, analyticHolder);
  }
}
