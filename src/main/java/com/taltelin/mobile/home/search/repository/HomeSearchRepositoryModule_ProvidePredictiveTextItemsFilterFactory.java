/*
 * Wraps the module's predictive-text-filter method as a provider. get resolves the context, and
 * the static helper calls the module and rejects a null result.
 */
package com.taltelin.mobile.home.search.repository;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.search.PredictiveTextItemsFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeSearchRepositoryModule_ProvidePredictiveTextItemsFilterFactory implements Factory<PredictiveTextItemsFilter> {
  private final HomeSearchRepositoryModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public HomeSearchRepositoryModule_ProvidePredictiveTextItemsFilterFactory(
      HomeSearchRepositoryModule module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PredictiveTextItemsFilter get() {
    // Asks for the context on every call, then delegates to the static helper, so each call reruns
    // the module method.
    return providePredictiveTextItemsFilter(module, taltelinContextProvider.get());
  }

  public static HomeSearchRepositoryModule_ProvidePredictiveTextItemsFilterFactory create(
      HomeSearchRepositoryModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new HomeSearchRepositoryModule_ProvidePredictiveTextItemsFilterFactory(module, taltelinContextProvider);
  }

  public static PredictiveTextItemsFilter providePredictiveTextItemsFilter(
      HomeSearchRepositoryModule instance, TaltelinContext taltelinContext) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so consumers never receive a null filter.
    return Preconditions.checkNotNull(instance.providePredictiveTextItemsFilter(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
