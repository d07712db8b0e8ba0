/*
 * Builds PharmacyRefillRepository objects for Dagger: get() pulls a Context and then a PharmacyApi
 * from the two stored providers and hands them to newInstance, which calls the repository
 * constructor directly.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ws;

import android.content.Context;

import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyRefillRepository_Factory implements Factory<PharmacyRefillRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PharmacyApi> apiProvider;

  public PharmacyRefillRepository_Factory(Provider<Context> contextProvider,
      Provider<PharmacyApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PharmacyRefillRepository get() {
    // Each call asks both providers again and constructs a new repository; nothing is cached in
    // this factory.
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static PharmacyRefillRepository_Factory create(Provider<Context> contextProvider,
      Provider<PharmacyApi> apiProvider) {
    return new PharmacyRefillRepository_Factory(contextProvider, apiProvider);
  }

  public static PharmacyRefillRepository newInstance(Context context, PharmacyApi api) {
    return new PharmacyRefillRepository(context, api);
  }
}
