/*
 * On each get, resolves the context, AddressApi and MobileFulfillmentApi in that order and hands
 * them to AddressBookModule.provideAddressService. Every call builds a new AddressService, and a
 * null from the module fails with the not-null message.
 */
package com.taltelin.mobile.addressbook.config;

import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AddressService through AddressBookModule, from the context and both APIs.
 */
public final class AddressBookModule_ProvideAddressServiceFactory implements Factory<AddressService> {
  private final AddressBookModule module;

  /**
   * The providers are asked only when get runs, so the dependencies are resolved per
   * AddressService, not when the factory is made.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AddressApi> addressApiProvider;

  private final Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider;

  public AddressBookModule_ProvideAddressServiceFactory(AddressBookModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<AddressApi> addressApiProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.addressApiProvider = addressApiProvider;
    this.mobileFulfillmentApiProvider = mobileFulfillmentApiProvider;
  }

  @Override
  public AddressService get() {
    return provideAddressService(module, taltelinContextProvider.get(), addressApiProvider.get(), mobileFulfillmentApiProvider.get());
  }

  public static AddressBookModule_ProvideAddressServiceFactory create(AddressBookModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<AddressApi> addressApiProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider) {
    return new AddressBookModule_ProvideAddressServiceFactory(module, taltelinContextProvider, addressApiProvider, mobileFulfillmentApiProvider);
  }

  /**
   * The static method serves callers that already hold the values. Its argument order matches the
   * module method.
   */
  public static AddressService provideAddressService(AddressBookModule instance,
      TaltelinContext taltelinContext, AddressApi addressApi,
      MobileFulfillmentApi mobileFulfillmentApi) {
    return Preconditions.checkNotNull(instance.provideAddressService(taltelinContext, addressApi, mobileFulfillmentApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
