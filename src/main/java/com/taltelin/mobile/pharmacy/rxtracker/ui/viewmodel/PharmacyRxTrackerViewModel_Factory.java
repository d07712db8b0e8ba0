/*
 * Builds PharmacyRxTrackerViewModel instances for Dagger from four providers: the context,
 * analytics, patient profile repository and refill repository. The providers are stored when the
 * factory is built. Each get() call asks every provider for a value and passes them, in
 * constructor order, to newInstance, which calls the view model constructor. create and the public
 * constructor are equivalent ways to build the factory.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.viewmodel;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.rxtracker.ws.PharmacyRefillRepository;
import com.taltelin.mobile.pharmacy.service.ws.PatientProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyRxTrackerViewModel_Factory implements Factory<PharmacyRxTrackerViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PatientProfileRepository> patientProfileRepositoryProvider;

  private final Provider<PharmacyRefillRepository> refillStatusRepositoryProvider;

  public PharmacyRxTrackerViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PatientProfileRepository> patientProfileRepositoryProvider,
      Provider<PharmacyRefillRepository> refillStatusRepositoryProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.patientProfileRepositoryProvider = patientProfileRepositoryProvider;
    this.refillStatusRepositoryProvider = refillStatusRepositoryProvider;
  }

  @Override
  public PharmacyRxTrackerViewModel get() {
    // Nothing is cached here, so every get() yields a new view model built from values fetched
    // from the providers at that moment.
    return newInstance(taltelinContextProvider.get(), analyticsManagerProvider.get(), patientProfileRepositoryProvider.get(), refillStatusRepositoryProvider.get());
  }

  public static PharmacyRxTrackerViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PatientProfileRepository> patientProfileRepositoryProvider,
      Provider<PharmacyRefillRepository> refillStatusRepositoryProvider) {
    return new PharmacyRxTrackerViewModel_Factory(taltelinContextProvider, analyticsManagerProvider, patientProfileRepositoryProvider, refillStatusRepositoryProvider);
  }

  /**
   * Static, so callers that already hold the four dependencies can build the view model without
   * any providers.
   */
  public static PharmacyRxTrackerViewModel newInstance(TaltelinContext taltelinContext,
      AnalyticsManager analyticsManager, PatientProfileRepository patientProfileRepository,
      PharmacyRefillRepository refillStatusRepository) {
    return new PharmacyRxTrackerViewModel(taltelinContext, analyticsManager, patientProfileRepository, refillStatusRepository);
  }
}
