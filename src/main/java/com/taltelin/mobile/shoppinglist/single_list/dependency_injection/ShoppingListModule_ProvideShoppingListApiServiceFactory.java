/*
 * Wraps ShoppingListModule.provideShoppingListApiService as a Factory that builds a
 * ShoppingListApi from a Retrofit provider. No instance is cached, so each get produces a new
 * proxy.
 */
package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShoppingListModule_ProvideShoppingListApiServiceFactory implements Factory<ShoppingListApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ShoppingListModule_ProvideShoppingListApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShoppingListApi get() {
    // Retrofit is resolved lazily on every call, so the factory can be constructed before the
    // graph's Retrofit exists.
    return provideShoppingListApiService(retrofitProvider.get());
  }

  public static ShoppingListModule_ProvideShoppingListApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ShoppingListModule_ProvideShoppingListApiServiceFactory(retrofitProvider);
  }

  public static ShoppingListApi provideShoppingListApiService(Retrofit retrofit) {
    // Preconditions.checkNotNull turns a null return into a NullPointerException with this
    // message, so injected fields never hold null.
    return Preconditions.checkNotNull(ShoppingListModule.provideShoppingListApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
