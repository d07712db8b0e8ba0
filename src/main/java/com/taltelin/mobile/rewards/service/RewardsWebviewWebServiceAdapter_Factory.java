/*
 * Creates RewardsWebviewWebServiceAdapter instances for injection. Each get() takes a
 * TaltelinContext and a RewardsApi from their providers and hands them to the constructor through
 * newInstance.
 */
package com.taltelin.mobile.rewards.service;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsWebviewWebServiceAdapter_Factory implements Factory<RewardsWebviewWebServiceAdapter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RewardsApi> rewardsApiProvider;

  public RewardsWebviewWebServiceAdapter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RewardsApi> rewardsApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.rewardsApiProvider = rewardsApiProvider;
  }

  @Override
  public RewardsWebviewWebServiceAdapter get() {
    // The arguments are fetched in constructor order, context first. If either provider throws,
    // construction stops before any adapter exists.
    return newInstance(taltelinContextProvider.get(), rewardsApiProvider.get());
  }

  public static RewardsWebviewWebServiceAdapter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RewardsApi> rewardsApiProvider) {
    return new RewardsWebviewWebServiceAdapter_Factory(taltelinContextProvider, rewardsApiProvider);
  }

  /**
   * The values go straight to the constructor with no null check at this step.
   */
  public static RewardsWebviewWebServiceAdapter newInstance(TaltelinContext taltelinContext,
      RewardsApi rewardsApi) {
    return new RewardsWebviewWebServiceAdapter(taltelinContext, rewardsApi);
  }
}
