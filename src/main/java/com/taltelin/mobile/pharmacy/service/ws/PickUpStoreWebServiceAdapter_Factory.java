/*
 * Creates PickUpStoreWebServiceAdapter objects for Dagger, each wrapping a
 * PharmacyStoreLocatorService taken from the stored provider.
 */
package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PickUpStoreWebServiceAdapter_Factory implements Factory<PickUpStoreWebServiceAdapter> {
  private final Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider;

  public PickUpStoreWebServiceAdapter_Factory(
      Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider) {
    this.pharmacyStoreLocatorServiceProvider = pharmacyStoreLocatorServiceProvider;
  }

  @Override
  public PickUpStoreWebServiceAdapter get() {
    // The provider is queried on each call and a new adapter is built every time; whether the
    // locator service is shared depends on the provider given to create.
    return newInstance(pharmacyStoreLocatorServiceProvider.get());
  }

  public static PickUpStoreWebServiceAdapter_Factory create(
      Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider) {
    return new PickUpStoreWebServiceAdapter_Factory(pharmacyStoreLocatorServiceProvider);
  }

  /**
   * Static entry that skips providers, so a caller can build an adapter from a locator service it
   * already holds.
   */
  public static PickUpStoreWebServiceAdapter newInstance(
      PharmacyStoreLocatorService pharmacyStoreLocatorService) {
    return new PickUpStoreWebServiceAdapter(pharmacyStoreLocatorService);
  }
}
