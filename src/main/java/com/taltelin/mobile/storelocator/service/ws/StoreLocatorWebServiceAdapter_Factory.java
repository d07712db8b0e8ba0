/*
 * Dagger factory that builds StoreLocatorWebServiceAdapter instances from a provider of
 * StoreLocatorService.
 */
package com.taltelin.mobile.storelocator.service.ws;

import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreLocatorWebServiceAdapter_Factory implements Factory<StoreLocatorWebServiceAdapter> {
  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  public StoreLocatorWebServiceAdapter_Factory(Provider<StoreLocatorService> storeLocatorServiceProvider) {
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
  }

  @Override
  public StoreLocatorWebServiceAdapter get() {
    // Each get() asks the provider for a service and wraps it in a new adapter, so this factory
    // does not cache adapters itself.
    return newInstance(storeLocatorServiceProvider.get());
  }

  public static StoreLocatorWebServiceAdapter_Factory create(
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    return new StoreLocatorWebServiceAdapter_Factory(storeLocatorServiceProvider);
  }

  /**
   * Static entry point for constructing the adapter directly from an already-resolved service.
   */
  public static StoreLocatorWebServiceAdapter newInstance(StoreLocatorService storeLocatorService) {
    return new StoreLocatorWebServiceAdapter(storeLocatorService);
  }
}
