/*
 * Creates ReturnsViewModel objects by taking a ReturnsInteractor and a TaltelinBanner from stored
 * providers and passing them to the view-model constructor in that order.
 */
package com.taltelin.mobile.returns;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.returns.network.ReturnsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injects {@link ReturnsViewModel}.
 */
public final class ReturnsViewModel_Factory implements Factory<ReturnsViewModel> {
  private final Provider<ReturnsInteractor> interactorProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public ReturnsViewModel_Factory(Provider<ReturnsInteractor> interactorProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.interactorProvider = interactorProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public ReturnsViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model built from
    // the providers' current values.
    return newInstance(interactorProvider.get(), bannerProvider.get());
  }

  public static ReturnsViewModel_Factory create(Provider<ReturnsInteractor> interactorProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new ReturnsViewModel_Factory(interactorProvider, bannerProvider);
  }

  /**
   * Builds a view model from values that are already resolved, with no providers involved.
   */
  public static ReturnsViewModel newInstance(ReturnsInteractor interactor, TaltelinBanner banner) {
    return new ReturnsViewModel(interactor, banner);
  }
}
