/*
 * Builds CardLogoProvider instances for Dagger. The factory holds providers for a Context and a
 * TaltelinBanner, and on each get call it pulls one value from each and passes them to the
 * constructor.
 */
package com.taltelin.mobile.wallet.util;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardLogoProvider_Factory implements Factory<CardLogoProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public CardLogoProvider_Factory(Provider<Context> contextProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.contextProvider = contextProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public CardLogoProvider get() {
    // Each call creates a new object, and the providers are queried in argument order, context
    // first.
    return newInstance(contextProvider.get(), bannerProvider.get());
  }

  public static CardLogoProvider_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new CardLogoProvider_Factory(contextProvider, bannerProvider);
  }

  public static CardLogoProvider newInstance(Context context, TaltelinBanner banner) {
    return new CardLogoProvider(context, banner);
  }
}
