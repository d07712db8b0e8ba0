/*
 * Wraps a TaltelinContext provider so Dagger can create a ModalityMSLHeaderInterceptor on demand;
 * get() resolves the context and delegates to newInstance.
 */
package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new ModalityMSLHeaderInterceptor on every get(), built from the current TaltelinContext
 * the provider returns.
 */
public final class ModalityMSLHeaderInterceptor_Factory implements Factory<ModalityMSLHeaderInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ModalityMSLHeaderInterceptor_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ModalityMSLHeaderInterceptor get() {
    // The context is fetched when get() runs, not when the factory is created, so the interceptor
    // receives whatever the provider returns at that moment.
    return newInstance(taltelinContextProvider.get());
  }

  public static ModalityMSLHeaderInterceptor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ModalityMSLHeaderInterceptor_Factory(taltelinContextProvider);
  }

  /**
   * Can be called directly when a context is already at hand, without going through the provider.
   */
  public static ModalityMSLHeaderInterceptor newInstance(TaltelinContext taltelinContext) {
    return new ModalityMSLHeaderInterceptor(taltelinContext);
  }
}
