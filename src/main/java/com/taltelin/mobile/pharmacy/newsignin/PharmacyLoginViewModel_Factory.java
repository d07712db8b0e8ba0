/*
 * Builds PharmacyLoginViewModel instances for Dagger from eight providers kept since construction.
 * get pulls one value from each provider, in the order of the view model's constructor parameters,
 * and passes them to newInstance, which calls that constructor. create is a static alternative to
 * the constructor. newInstance can also be called directly with values already in hand, which
 * skips the providers entirely.
 */
package com.taltelin.mobile.pharmacy.newsignin;

import android.content.Context;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.biometric.TaltelinBiometricManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.pharmacy.service.ws.PatientProfilesWebServiceAdapter;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyLoginViewModel_Factory implements Factory<PharmacyLoginViewModel> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until get runs. The
   * eight fields map one to one onto the view model constructor's parameters.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<PharmacyAuthenticationWebServiceAdapter> authWebServiceAdapterProvider;

  private final Provider<PatientProfilesWebServiceAdapter> profileWebServiceAdapterProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<TaltelinBiometricManager> taltelinBiometricManagerProvider;

  /**
   * Only stores the providers; no dependency is requested until get, so building this factory does
   * not create any of the eight objects.
   */
  public PharmacyLoginViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<PharmacyAuthenticationWebServiceAdapter> authWebServiceAdapterProvider,
      Provider<PatientProfilesWebServiceAdapter> profileWebServiceAdapterProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<Context> appContextProvider,
      Provider<TaltelinBiometricManager> taltelinBiometricManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.authWebServiceAdapterProvider = authWebServiceAdapterProvider;
    this.profileWebServiceAdapterProvider = profileWebServiceAdapterProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.appContextProvider = appContextProvider;
    this.taltelinBiometricManagerProvider = taltelinBiometricManagerProvider;
  }

  /**
   * Each call constructs a new PharmacyLoginViewModel, and whether the eight arguments are shared
   * between view models depends on how each provider scopes its values. If any provider's get
   * throws, no view model is built.
   */
  @Override
  public PharmacyLoginViewModel get() {
    return newInstance(taltelinContextProvider.get(), analyticsManagerProvider.get(), configurationComponentProvider.get(), authWebServiceAdapterProvider.get(), profileWebServiceAdapterProvider.get(), customerProfileRepositoryProvider.get(), appContextProvider.get(), taltelinBiometricManagerProvider.get());
  }

  /**
   * Takes the same parameters in the same order as the constructor. It returns the concrete
   * factory type, so callers can use get or pass it wherever a Factory is expected.
   */
  public static PharmacyLoginViewModel_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<PharmacyAuthenticationWebServiceAdapter> authWebServiceAdapterProvider,
      Provider<PatientProfilesWebServiceAdapter> profileWebServiceAdapterProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<Context> appContextProvider,
      Provider<TaltelinBiometricManager> taltelinBiometricManagerProvider) {
    return new PharmacyLoginViewModel_Factory(taltelinContextProvider, analyticsManagerProvider, configurationComponentProvider, authWebServiceAdapterProvider, profileWebServiceAdapterProvider, customerProfileRepositoryProvider, appContextProvider, taltelinBiometricManagerProvider);
  }

  /**
   * Argument order follows the view model constructor, with appContext seventh and the biometric
   * manager last. Adding or removing a constructor parameter requires changing this method, get,
   * create, the constructor and the provider fields together.
   */
  public static PharmacyLoginViewModel newInstance(TaltelinContext taltelinContext,
      AnalyticsManager analyticsManager, ConfigurationComponent configurationComponent,
      PharmacyAuthenticationWebServiceAdapter authWebServiceAdapter,
      PatientProfilesWebServiceAdapter profileWebServiceAdapter,
      CustomerProfileRepository customerProfileRepository, Context appContext,
      TaltelinBiometricManager taltelinBiometricManager) {
    return new PharmacyLoginViewModel(taltelinContext, analyticsManager, configurationComponent, authWebServiceAdapter, profileWebServiceAdapter, customerProfileRepository, appContext, taltelinBiometricManager);
  }
}
