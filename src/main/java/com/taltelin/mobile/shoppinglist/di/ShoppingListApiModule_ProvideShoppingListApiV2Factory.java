/*
 * Supplies ShoppingListApiV2 to the injector. Each get reads Retrofit from its provider and calls
 * the module method, so every call gets a new proxy from Retrofit.create.
 */
package com.taltelin.mobile.shoppinglist.di;

import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ShoppingListApiV2 by delegating to ShoppingListApiModule.provideShoppingListApiV2.
 */
public final class ShoppingListApiModule_ProvideShoppingListApiV2Factory implements Factory<ShoppingListApiV2> {
  private final Provider<Retrofit> retrofitProvider;

  public ShoppingListApiModule_ProvideShoppingListApiV2Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShoppingListApiV2 get() {
    return provideShoppingListApiV2(retrofitProvider.get());
  }

  public static ShoppingListApiModule_ProvideShoppingListApiV2Factory create(Provider<Retrofit> retrofitProvider) {
    return new ShoppingListApiModule_ProvideShoppingListApiV2Factory(retrofitProvider);
  }

  /**
   * A null from the module is rejected by Dagger's checkNotNull with a NullPointerException, since
   * the provider is not marked nullable.
   */
  public static ShoppingListApiV2 provideShoppingListApiV2(Retrofit retrofit) {
    return Preconditions.checkNotNull(ShoppingListApiModule.provideShoppingListApiV2(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
