/*
 * Supplies the cart endpoint by passing the Retrofit from its provider to
 * CartModule.Companion.provideCartRetrofitEndpoint. The static method also accepts a Retrofit
 * directly.
 */
package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CartModule_Companion_ProvideCartRetrofitEndpointFactory implements Factory<CartRetrofitEndPoint> {
  private final Provider<Retrofit> retrofitProvider;

  public CartModule_Companion_ProvideCartRetrofitEndpointFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartRetrofitEndPoint get() {
    return provideCartRetrofitEndpoint(retrofitProvider.get());
  }

  public static CartModule_Companion_ProvideCartRetrofitEndpointFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CartModule_Companion_ProvideCartRetrofitEndpointFactory(retrofitProvider);
  }

  public static CartRetrofitEndPoint provideCartRetrofitEndpoint(Retrofit retrofit) {
    // If the module method returns null, Preconditions throws a NullPointerException with this
    // message, so no consumer ever receives a null endpoint.
    return Preconditions.checkNotNull(CartModule.Companion.provideCartRetrofitEndpoint(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
