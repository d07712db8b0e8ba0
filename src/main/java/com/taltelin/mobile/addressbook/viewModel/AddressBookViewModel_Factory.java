/*
 * Builds AddressBookViewModel instances from five providers: context, configuration component,
 * customer profile repository, AddressService and address book preferences. get() delegates to the
 * static provideInstance, which takes one value from each provider at the moment of the call and
 * passes them to the constructor in that fixed order. create wraps a set of providers in a new
 * factory, while newAddressBookViewModel skips providers and builds from values the caller already
 * holds. No instance is cached here, so every get() yields a new view model and asks each provider
 * again.
 */
package com.taltelin.mobile.addressbook.viewModel;

import com.taltelin.mobile.addressbook.util.AddressBookPreferences;
import com.taltelin.mobile.addressbook.config.AddressService;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressBookViewModel_Factory implements Factory<AddressBookViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<CustomerProfileRepo> customerProfileRepoProvider;

  private final Provider<AddressService> addressServiceProvider;

  private final Provider<AddressBookPreferences> addressBookPreferencesProvider;

  public AddressBookViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.customerProfileRepoProvider = customerProfileRepoProvider;
    this.addressServiceProvider = addressServiceProvider;
    this.addressBookPreferencesProvider = addressBookPreferencesProvider;
  }

  @Override
  public AddressBookViewModel get() {
    // Delegating keeps one construction path shared by get() and by callers that hold only
    // providers.
    return provideInstance(taltelinContextProvider, configurationComponentProvider, customerProfileRepoProvider, addressServiceProvider, addressBookPreferencesProvider);
  }

  public static AddressBookViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider) {
    // Java evaluates the five get() calls left to right, so a provider that throws stops
    // construction before the later providers are asked.
    return new AddressBookViewModel(taltelinContextProvider.get(), configurationComponentProvider.get(), customerProfileRepoProvider.get(), addressServiceProvider.get(), addressBookPreferencesProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static AddressBookViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider) {
    return new AddressBookViewModel_Factory(taltelinContextProvider, configurationComponentProvider, customerProfileRepoProvider, addressServiceProvider, addressBookPreferencesProvider);
  }

  /**
   * For callers whose dependencies are already resolved; no provider is involved.
   */
  public static AddressBookViewModel newAddressBookViewModel(TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent, CustomerProfileRepo customerProfileRepo,
      AddressService addressService, AddressBookPreferences addressBookPreferences) {
    return new AddressBookViewModel(taltelinContext, configurationComponent, customerProfileRepo, addressService, addressBookPreferences);
  }
}
