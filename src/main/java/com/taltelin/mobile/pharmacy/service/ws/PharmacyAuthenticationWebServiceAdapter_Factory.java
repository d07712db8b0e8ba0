/*
 * Creates PharmacyAuthenticationWebServiceAdapter objects for Dagger from a single PharmacyApi
 * provider. get() asks the provider for an api and passes it to newInstance, which calls the
 * adapter constructor. create and the public constructor only store the provider, and nothing is
 * cached, so each get() returns a new adapter.
 */
package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyAuthenticationWebServiceAdapter_Factory implements Factory<PharmacyAuthenticationWebServiceAdapter> {
  private final Provider<PharmacyApi> pharmacyApiProvider;

  public PharmacyAuthenticationWebServiceAdapter_Factory(
      Provider<PharmacyApi> pharmacyApiProvider) {
    this.pharmacyApiProvider = pharmacyApiProvider;
  }

  @Override
  public PharmacyAuthenticationWebServiceAdapter get() {
    return newInstance(pharmacyApiProvider.get());
  }

  public static PharmacyAuthenticationWebServiceAdapter_Factory create(
      Provider<PharmacyApi> pharmacyApiProvider) {
    return new PharmacyAuthenticationWebServiceAdapter_Factory(pharmacyApiProvider);
  }

  public static PharmacyAuthenticationWebServiceAdapter newInstance(PharmacyApi pharmacyApi) {
    return new PharmacyAuthenticationWebServiceAdapter(pharmacyApi);
  }
}
