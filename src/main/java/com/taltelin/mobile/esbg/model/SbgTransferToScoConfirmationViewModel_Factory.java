/*
 * Creates SbgTransferToScoConfirmationViewModel objects from a bag manager provider and an
 * analytics manager provider. get() resolves both, bag manager first, and newInstance passes them
 * to the constructor. Each get() builds a new view model; nothing is cached.
 */
package com.taltelin.mobile.esbg.model;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.esbg.interactors.SbgBagManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbgTransferToScoConfirmationViewModel_Factory implements Factory<SbgTransferToScoConfirmationViewModel> {
  private final Provider<SbgBagManager> sbgBagManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SbgTransferToScoConfirmationViewModel_Factory(
      Provider<SbgBagManager> sbgBagManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.sbgBagManagerProvider = sbgBagManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SbgTransferToScoConfirmationViewModel get() {
    // Both providers run on every call; if the bag manager provider throws, the analytics provider
    // is never asked.
    return newInstance(sbgBagManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static SbgTransferToScoConfirmationViewModel_Factory create(
      Provider<SbgBagManager> sbgBagManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SbgTransferToScoConfirmationViewModel_Factory(sbgBagManagerProvider, analyticsManagerProvider);
  }

  /**
   * Builds the view model from values already held, bypassing the providers.
   */
  public static SbgTransferToScoConfirmationViewModel newInstance(SbgBagManager sbgBagManager,
      AnalyticsManager analyticsManager) {
    return new SbgTransferToScoConfirmationViewModel(sbgBagManager, analyticsManager);
  }
}
