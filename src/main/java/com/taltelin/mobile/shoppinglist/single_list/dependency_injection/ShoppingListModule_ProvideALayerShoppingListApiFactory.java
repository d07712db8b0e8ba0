/*
 * Wraps ShoppingListModule.provideALayerShoppingListApi as a Factory, so the graph can build a
 * ShoppingListApiV2 on demand. The get method resolves Retrofit from its provider and delegates to
 * the static method.
 */
package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShoppingListModule_ProvideALayerShoppingListApiFactory implements Factory<ShoppingListApiV2> {
  private final Provider<Retrofit> retrofitProvider;

  public ShoppingListModule_ProvideALayerShoppingListApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShoppingListApiV2 get() {
    // Retrofit is fetched on every call rather than in the constructor, so the provider is only
    // consulted when an API instance is actually needed.
    return provideALayerShoppingListApi(retrofitProvider.get());
  }

  public static ShoppingListModule_ProvideALayerShoppingListApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ShoppingListModule_ProvideALayerShoppingListApiFactory(retrofitProvider);
  }

  public static ShoppingListApiV2 provideALayerShoppingListApi(Retrofit retrofit) {
    // A null result from the module method throws a NullPointerException with this message instead
    // of reaching the injection site.
    return Preconditions.checkNotNull(ShoppingListModule.provideALayerShoppingListApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
