/*
 * Supplies CardLogoProvider instances through Dagger's Factory: get() pulls a Context and a
 * TaltelinBanner from the two held providers on each call and passes them to the CardLogoProvider
 * constructor. create() only wraps the providers, and newCardLogoProvider() builds one from values
 * the caller already has.
 */
package com.taltelin.mobile.checkout.cards;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CardLogoProvider from a Context and a TaltelinBanner, each taken from its own provider.
 */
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
    return provideInstance(contextProvider, bannerProvider);
  }

  /**
   * Calls each provider's get() once per invocation, so whether the Context or banner is shared
   * between instances depends on how those providers are scoped.
   */
  public static CardLogoProvider provideInstance(Provider<Context> contextProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new CardLogoProvider(contextProvider.get(), bannerProvider.get());
  }

  public static CardLogoProvider_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new CardLogoProvider_Factory(contextProvider, bannerProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold both values.
   */
  public static CardLogoProvider newCardLogoProvider(Context context, TaltelinBanner taltelinBanner) {
    return new CardLogoProvider(context, taltelinBanner);
  }
}
