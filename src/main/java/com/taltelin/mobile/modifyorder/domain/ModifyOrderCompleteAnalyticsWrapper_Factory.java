/*
 * Supplies ModifyOrderCompleteAnalyticsWrapper for Dagger by calling its constructor with a
 * Telemeter taken from the provider. Each get() builds a new wrapper.
 */
package com.taltelin.mobile.modifyorder.domain;

import com.taltelin.bedrock.telemetry.Telemeter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyOrderCompleteAnalyticsWrapper_Factory implements Factory<ModifyOrderCompleteAnalyticsWrapper> {
  private final Provider<Telemeter> telemeterProvider;

  public ModifyOrderCompleteAnalyticsWrapper_Factory(Provider<Telemeter> telemeterProvider) {
    this.telemeterProvider = telemeterProvider;
  }

  @Override
  public ModifyOrderCompleteAnalyticsWrapper get() {
    // The Telemeter is fetched on every call, so each wrapper gets whatever the provider returns
    // at that moment.
    return newInstance(telemeterProvider.get());
  }

  public static ModifyOrderCompleteAnalyticsWrapper_Factory create(
      Provider<Telemeter> telemeterProvider) {
    return new ModifyOrderCompleteAnalyticsWrapper_Factory(telemeterProvider);
  }

  /**
   * Callers that already hold a Telemeter can use this and skip the provider.
   */
  public static ModifyOrderCompleteAnalyticsWrapper newInstance(Telemeter telemeter) {
    return new ModifyOrderCompleteAnalyticsWrapper(telemeter);
  }
}
