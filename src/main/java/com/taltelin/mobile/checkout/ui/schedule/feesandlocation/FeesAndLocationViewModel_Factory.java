/*
 * Produces FeesAndLocationViewModel objects for Dagger from eight dependencies. They cover
 * context, checkout state, scheduling live data, fee lookup, address book preferences, address
 * validation, scheduling analytics and configuration. The factory keeps one provider per
 * dependency, fixed at construction. Calling get() resolves every provider in constructor order
 * and passes the results to newInstance, the only place the view model constructor is invoked.
 * create and the public constructor are interchangeable ways to build the factory itself.
 */
package com.taltelin.mobile.checkout.ui.schedule.feesandlocation;

import com.taltelin.mobile.addressbook.service.AddressValidationService;
import com.taltelin.mobile.addressbook.util.AddressBookPreferences;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.interactors.FeesManager;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData;
import com.taltelin.mobile.checkout.ui.schedule.analytics.SchedulingAnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeesAndLocationViewModel_Factory implements Factory<FeesAndLocationViewModel> {
  /**
   * The eight provider fields are final and are read only inside get(). The factory therefore
   * holds no resolved dependency between calls.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<SchedulingLiveData> schedulingLiveDataProvider;

  private final Provider<FeesManager> feesManagerProvider;

  private final Provider<AddressBookPreferences> addressBookPreferencesProvider;

  private final Provider<AddressValidationService> addressValidationServiceProvider;

  private final Provider<SchedulingAnalyticsManager> schedulingAnalyticsManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public FeesAndLocationViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<FeesManager> feesManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<AddressValidationService> addressValidationServiceProvider,
      Provider<SchedulingAnalyticsManager> schedulingAnalyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.schedulingLiveDataProvider = schedulingLiveDataProvider;
    this.feesManagerProvider = feesManagerProvider;
    this.addressBookPreferencesProvider = addressBookPreferencesProvider;
    this.addressValidationServiceProvider = addressValidationServiceProvider;
    this.schedulingAnalyticsManagerProvider = schedulingAnalyticsManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public FeesAndLocationViewModel get() {
    // Resolution happens on every call. Whether two view models share a SchedulingLiveData or
    // ClickListCheckout depends on how those providers are bound, not on this factory.
    return newInstance(taltelinContextProvider.get(), clickListCheckoutProvider.get(), schedulingLiveDataProvider.get(), feesManagerProvider.get(), addressBookPreferencesProvider.get(), addressValidationServiceProvider.get(), schedulingAnalyticsManagerProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Mirrors the constructor with no null checks. A provider passed as null fails only when get()
   * first dereferences it.
   */
  public static FeesAndLocationViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<FeesManager> feesManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<AddressValidationService> addressValidationServiceProvider,
      Provider<SchedulingAnalyticsManager> schedulingAnalyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new FeesAndLocationViewModel_Factory(taltelinContextProvider, clickListCheckoutProvider, schedulingLiveDataProvider, feesManagerProvider, addressBookPreferencesProvider, addressValidationServiceProvider, schedulingAnalyticsManagerProvider, configurationComponentProvider);
  }

  /**
   * Takes the resolved dependencies in the exact order the FeesAndLocationViewModel constructor
   * declares them. Each call makes a new view model, and no instance is cached.
   */
  public static FeesAndLocationViewModel newInstance(TaltelinContext taltelinContext,
      ClickListCheckout clickListCheckout, SchedulingLiveData schedulingLiveData,
      FeesManager feesManager, AddressBookPreferences addressBookPreferences,
      AddressValidationService addressValidationService,
      SchedulingAnalyticsManager schedulingAnalyticsManager,
      ConfigurationComponent configurationComponent) {
    return new FeesAndLocationViewModel(taltelinContext, clickListCheckout, schedulingLiveData, feesManager, addressBookPreferences, addressValidationService, schedulingAnalyticsManager, configurationComponent);
  }
}
