/*
 * Asks the Retrofit provider on each get and passes the result to
 * AddressBookModule.provideAddressApi. This makes a new AddressApi per request unless a scope
 * wraps the factory.
 */
package com.taltelin.mobile.addressbook.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AddressApi built from the Retrofit instance through AddressBookModule.
 */
public final class AddressBookModule_ProvideAddressApiFactory implements Factory<AddressApi> {
  private final AddressBookModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AddressBookModule_ProvideAddressApiFactory(AddressBookModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddressApi get() {
    // Retrofit is resolved here, when an instance is wanted, not when the factory is built.
    return provideAddressApi(module, retrofitProvider.get());
  }

  public static AddressBookModule_ProvideAddressApiFactory create(AddressBookModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AddressBookModule_ProvideAddressApiFactory(module, retrofitProvider);
  }

  /**
   * The static form takes the module and Retrofit directly. A null result from the module fails
   * with the given message.
   */
  public static AddressApi provideAddressApi(AddressBookModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAddressApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
