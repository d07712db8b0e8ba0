/*
 * Supplies DepartmentsFilterSearchItemsPresenter.Factory objects built around a DeepSearchHelper.
 * get resolves the helper provider and hands the result to newInstance. As a result, every get
 * call builds a new Factory from whatever helper the provider returns then.
 */
package com.taltelin.mobile.home.search.filter.presenter;

import com.taltelin.mobile.home.search.service.DeepSearchHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DepartmentsFilterSearchItemsPresenter_Factory_Factory
    implements Factory<DepartmentsFilterSearchItemsPresenter.Factory> {
  private final Provider<DeepSearchHelper> deepSearchHelperProvider;

  public DepartmentsFilterSearchItemsPresenter_Factory_Factory(
      Provider<DeepSearchHelper> deepSearchHelperProvider) {
    this.deepSearchHelperProvider = deepSearchHelperProvider;
  }

  @Override
  public DepartmentsFilterSearchItemsPresenter.Factory get() {
    return newInstance(deepSearchHelperProvider.get());
  }

  /**
   * Wraps the provider in a new supplier on each call.
   */
  public static DepartmentsFilterSearchItemsPresenter_Factory_Factory create(
      Provider<DeepSearchHelper> deepSearchHelperProvider) {
    return new DepartmentsFilterSearchItemsPresenter_Factory_Factory(deepSearchHelperProvider);
  }

  /**
   * Construction without a provider, for callers that already hold a DeepSearchHelper.
   */
  public static DepartmentsFilterSearchItemsPresenter.Factory newInstance(
      DeepSearchHelper deepSearchHelper) {
    return new DepartmentsFilterSearchItemsPresenter.Factory(deepSearchHelper);
  }
}
