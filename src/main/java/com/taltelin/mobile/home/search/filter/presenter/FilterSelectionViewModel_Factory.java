/*
 * Supplies FilterSelectionViewModel objects, each built with a DeepSearchHelper taken from the
 * stored provider at the moment get is called. No instance is cached, so every get returns a new
 * view model.
 */
package com.taltelin.mobile.home.search.filter.presenter;

import com.taltelin.mobile.home.search.service.DeepSearchHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterSelectionViewModel_Factory implements Factory<FilterSelectionViewModel> {
  private final Provider<DeepSearchHelper> deepSearchHelperProvider;

  public FilterSelectionViewModel_Factory(Provider<DeepSearchHelper> deepSearchHelperProvider) {
    this.deepSearchHelperProvider = deepSearchHelperProvider;
  }

  @Override
  public FilterSelectionViewModel get() {
    return newInstance(deepSearchHelperProvider.get());
  }

  public static FilterSelectionViewModel_Factory create(
      Provider<DeepSearchHelper> deepSearchHelperProvider) {
    return new FilterSelectionViewModel_Factory(deepSearchHelperProvider);
  }

  /**
   * Direct construction for callers that already hold a helper, skipping the provider.
   */
  public static FilterSelectionViewModel newInstance(DeepSearchHelper deepSearchHelper) {
    return new FilterSelectionViewModel(deepSearchHelper);
  }
}
