/*
 * Builds RegistrationService instances by pulling a Context, a TaltelinBanner and a
 * RegistrationApi from three providers stored at construction, then passing them to the
 * RegistrationService constructor in that order. The instance get method and the static
 * newInstance method end in the same constructor call, so both give the same wiring.
 */
package com.taltelin.mobile.registration.service;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injects {@link RegistrationService}
 */
public final class RegistrationService_Factory implements Factory<RegistrationService> {
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<RegistrationApi> registrationApiProvider;

  public RegistrationService_Factory(
      Provider<Context> contextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<RegistrationApi> registrationApiProvider) {
    this.contextProvider = contextProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.registrationApiProvider = registrationApiProvider;
  }

  @Override
  public RegistrationService get() {
    // Every call asks each provider again and builds a new RegistrationService. Whether the
    // dependencies are shared between calls depends on how the providers are scoped, not on this
    // factory.
    return newInstance(contextProvider.get(), taltelinBannerProvider.get(), registrationApiProvider.get());
  }

  public static RegistrationService_Factory create(
      Provider<Context> contextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<RegistrationApi> registrationApiProvider) {
    return new RegistrationService_Factory(contextProvider, taltelinBannerProvider, registrationApiProvider);
  }

  public static RegistrationService newInstance(
      Context context,
      TaltelinBanner kogirBanner,
      RegistrationApi registrationApi) {
    return new RegistrationService(context, kogirBanner, registrationApi);
  }
}
