/*
 * Stores the three providers and resolves them only when get() runs, so building the factory
 * through create or the constructor fetches no dependency. newInstance is the shared construction
 * step: get() feeds it the provider values, and a caller that already holds a context, basket type
 * and content resolver can call it directly.
 */
package com.taltelin.mobile.cart.service;

import android.content.ContentResolver;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new CartIntentServiceHelper on each get(), built from the Taltelin context, the basket
 * type and the content resolver.
 */
public final class CartIntentServiceHelper_Factory implements Factory<CartIntentServiceHelper> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<BasketType> basketTypeProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  public CartIntentServiceHelper_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<BasketType> basketTypeProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.basketTypeProvider = basketTypeProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public CartIntentServiceHelper get() {
    // The providers are queried in constructor order on every call, so a provider that yields new
    // objects gives each helper its own copy.
    return newInstance(taltelinContextProvider.get(), basketTypeProvider.get(), contentResolverProvider.get());
  }

  public static CartIntentServiceHelper_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<BasketType> basketTypeProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new CartIntentServiceHelper_Factory(taltelinContextProvider, basketTypeProvider, contentResolverProvider);
  }

  public static CartIntentServiceHelper newInstance(TaltelinContext taltelinContext,
      BasketType basketType, ContentResolver contentResolver) {
    // No caching happens here; every call returns a separate helper.
    return new CartIntentServiceHelper(taltelinContext, basketType, contentResolver);
  }
}
