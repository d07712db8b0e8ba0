/*
 * Supplies the recommendations endpoint by giving
 * CartModule.Companion.provideProductRecommendation the Retrofit read from the stored provider.
 */
package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.productrecommendations.servicemaanger.RecommendationsEndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CartModule_Companion_ProvideProductRecommendationFactory implements Factory<RecommendationsEndPoint> {
  private final Provider<Retrofit> retrofitProvider;

  public CartModule_Companion_ProvideProductRecommendationFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RecommendationsEndPoint get() {
    // Retrofit is read again on every get(), so whether endpoints share one Retrofit depends on
    // how that provider is bound.
    return provideProductRecommendation(retrofitProvider.get());
  }

  public static CartModule_Companion_ProvideProductRecommendationFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CartModule_Companion_ProvideProductRecommendationFactory(retrofitProvider);
  }

  public static RecommendationsEndPoint provideProductRecommendation(Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException that carries this message.
    return Preconditions.checkNotNull(CartModule.Companion.provideProductRecommendation(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
