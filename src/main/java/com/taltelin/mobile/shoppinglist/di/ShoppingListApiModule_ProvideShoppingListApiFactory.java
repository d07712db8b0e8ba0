/*
 * Supplies ShoppingListApi to the injector. Each get takes the Retrofit from its provider and
 * calls the module method, and Retrofit.create makes a new interface proxy on every call.
 */
package com.taltelin.mobile.shoppinglist.di;

import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ShoppingListApi by delegating to ShoppingListApiModule.provideShoppingListApi.
 */
public final class ShoppingListApiModule_ProvideShoppingListApiFactory implements Factory<ShoppingListApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ShoppingListApiModule_ProvideShoppingListApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShoppingListApi get() {
    return provideShoppingListApi(retrofitProvider.get());
  }

  public static ShoppingListApiModule_ProvideShoppingListApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ShoppingListApiModule_ProvideShoppingListApiFactory(retrofitProvider);
  }

  /**
   * The module's result is checked by Dagger's checkNotNull, which throws a NullPointerException
   * with this message on null.
   */
  public static ShoppingListApi provideShoppingListApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(ShoppingListApiModule.provideShoppingListApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
