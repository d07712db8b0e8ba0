/*
 * Builds a ShippingServiceManager for Dagger from one ShippingService. get resolves the provider
 * and passes the result to newInstance, which calls the constructor, giving a new manager on each
 * get.
 */
package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.service.api.ShippingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShippingServiceManager_Factory implements Factory<ShippingServiceManager> {
  private final Provider<ShippingService> shippingServiceProvider;

  public ShippingServiceManager_Factory(Provider<ShippingService> shippingServiceProvider) {
    this.shippingServiceProvider = shippingServiceProvider;
  }

  @Override
  public ShippingServiceManager get() {
    return newInstance(shippingServiceProvider.get());
  }

  public static ShippingServiceManager_Factory create(
      Provider<ShippingService> shippingServiceProvider) {
    return new ShippingServiceManager_Factory(shippingServiceProvider);
  }

  /**
   * The parameter named shippingManager is the ShippingService, passed to the constructor
   * unchanged.
   */
  public static ShippingServiceManager newInstance(ShippingService shippingManager) {
    return new ShippingServiceManager(shippingManager);
  }
}
