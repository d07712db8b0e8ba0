/*
 * Supplies MyPurchasesStateViewModel instances built from a MyPurchasesRepository and a
 * MyPurchasesAnalytics, each taken from its own provider. get draws one value from both providers,
 * repository first, and forwards them to newInstance, which calls the constructor. newInstance can
 * also be used with arguments already at hand.
 */
package com.taltelin.mobile.mypurchases;

import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository;
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchasesStateViewModel_Factory implements Factory<MyPurchasesStateViewModel> {
  private final Provider<MyPurchasesRepository> repoProvider;

  private final Provider<MyPurchasesAnalytics> analyticsProvider;

  public MyPurchasesStateViewModel_Factory(Provider<MyPurchasesRepository> repoProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider) {
    this.repoProvider = repoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MyPurchasesStateViewModel get() {
    // Every call returns a new view model; no instance is cached here.
    return newInstance(repoProvider.get(), analyticsProvider.get());
  }

  public static MyPurchasesStateViewModel_Factory create(Provider<MyPurchasesRepository> repoProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider) {
    return new MyPurchasesStateViewModel_Factory(repoProvider, analyticsProvider);
  }

  public static MyPurchasesStateViewModel newInstance(MyPurchasesRepository repo,
      MyPurchasesAnalytics analytics) {
    return new MyPurchasesStateViewModel(repo, analytics);
  }
}
