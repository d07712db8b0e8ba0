/*
 * Supplies a TaltelinBanner to a Dagger graph from a TaltelinContext. get() takes the context from
 * kontextProvider on each call and hands it to AppModule.Companion.providerBanner$core_release.
 * create() only builds a new factory around the provider it is given, and no banner is kept
 * between calls.
 */
package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_Companion_ProviderBanner$core_releaseFactory implements Factory<TaltelinBanner> {
  private final Provider<TaltelinContext> kontextProvider;

  public AppModule_Companion_ProviderBanner$core_releaseFactory(
      Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public TaltelinBanner get() {
    return providerBanner$core_release(kontextProvider.get());
  }

  public static AppModule_Companion_ProviderBanner$core_releaseFactory create(
      Provider<TaltelinContext> kontextProvider) {
    return new AppModule_Companion_ProviderBanner$core_releaseFactory(kontextProvider);
  }

  public static TaltelinBanner providerBanner$core_release(TaltelinContext kontext) {
    // A null result from the module becomes a NullPointerException here instead of a null banner
    // passed on to injection sites.
    return Preconditions.checkNotNull(AppModule.Companion.providerBanner$core_release(kontext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
