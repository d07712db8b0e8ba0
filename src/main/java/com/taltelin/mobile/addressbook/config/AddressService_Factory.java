/*
 * Builds AddressService instances from providers of the context, the address API and the mobile
 * fulfillment API. get() delegates to the static provideInstance, which resolves each provider at
 * call time and passes the three values to the constructor in that order. create wraps a set of
 * providers in a new factory, while newAddressService builds from values the caller already holds.
 */
package com.taltelin.mobile.addressbook.config;

import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressService_Factory implements Factory<AddressService> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AddressApi> addressApiProvider;

  private final Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider;

  public AddressService_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddressApi> addressApiProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.addressApiProvider = addressApiProvider;
    this.mobileFulfillmentApiProvider = mobileFulfillmentApiProvider;
  }

  @Override
  public AddressService get() {
    // Nothing is cached here, so each call yields a new AddressService and asks every provider
    // again.
    return provideInstance(taltelinContextProvider, addressApiProvider, mobileFulfillmentApiProvider);
  }

  public static AddressService provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddressApi> addressApiProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider) {
    return new AddressService(taltelinContextProvider.get(), addressApiProvider.get(), mobileFulfillmentApiProvider.get());
  }

  public static AddressService_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddressApi> addressApiProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider) {
    // Only stores the providers; nothing is resolved until get() is called on the returned
    // factory.
    return new AddressService_Factory(taltelinContextProvider, addressApiProvider, mobileFulfillmentApiProvider);
  }

  /**
   * Bypasses providers entirely, for callers that already hold the three dependencies.
   */
  public static AddressService newAddressService(TaltelinContext taltelinContext, AddressApi addressApi,
      MobileFulfillmentApi mobileFulfillmentApi) {
    return new AddressService(taltelinContext, addressApi, mobileFulfillmentApi);
  }
}
