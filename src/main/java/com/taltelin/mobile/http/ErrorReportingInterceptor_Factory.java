/*
 * Wraps a TaltelinContext provider so Dagger can create an ErrorReportingInterceptor on demand;
 * get() resolves the context and delegates to newInstance.
 */
package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new ErrorReportingInterceptor on every get(), built from the current TaltelinContext
 * the provider returns.
 */
public final class ErrorReportingInterceptor_Factory implements Factory<ErrorReportingInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ErrorReportingInterceptor_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ErrorReportingInterceptor get() {
    // The context is fetched when get() runs, not when the factory is created, so the interceptor
    // receives whatever the provider returns at that moment.
    return newInstance(taltelinContextProvider.get());
  }

  public static ErrorReportingInterceptor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ErrorReportingInterceptor_Factory(taltelinContextProvider);
  }

  /**
   * Can be called directly when a context is already at hand, without going through the provider.
   */
  public static ErrorReportingInterceptor newInstance(TaltelinContext taltelinContext) {
    return new ErrorReportingInterceptor(taltelinContext);
  }
}
