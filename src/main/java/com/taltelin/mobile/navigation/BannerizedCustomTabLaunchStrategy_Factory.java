/*
 * The providers are stored at construction and read only inside get(). A Context and a
 * TaltelinContext are therefore resolved each time a strategy is requested, not when the factory
 * is created. create() is a static alternative to the constructor. newInstance lets a caller that
 * already holds both values build the strategy without providers.
 */
package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a BannerizedCustomTabLaunchStrategy from an Android Context and a TaltelinContext. A new
 * instance is built on each get().
 */
public final class BannerizedCustomTabLaunchStrategy_Factory implements Factory<BannerizedCustomTabLaunchStrategy> {

  private final Provider<Context> contextProvider;

  private final Provider<TaltelinContext> kontextProvider;

  public BannerizedCustomTabLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider) {
    this.contextProvider = contextProvider;
    this.kontextProvider = kontextProvider;
  }

  @Override
  public BannerizedCustomTabLaunchStrategy get() {
    // The Android Context is passed first and the TaltelinContext second, in the order the
    // strategy constructor takes them.
    return newInstance(contextProvider.get(), kontextProvider.get());
  }

  public static BannerizedCustomTabLaunchStrategy_Factory create(
      Provider<Context> contextProvider, Provider<TaltelinContext> kontextProvider) {
    return new BannerizedCustomTabLaunchStrategy_Factory(contextProvider, kontextProvider);
  }

  public static BannerizedCustomTabLaunchStrategy newInstance(Context context,
      TaltelinContext kontext) {
    return new BannerizedCustomTabLaunchStrategy(context, kontext);
  }
}
