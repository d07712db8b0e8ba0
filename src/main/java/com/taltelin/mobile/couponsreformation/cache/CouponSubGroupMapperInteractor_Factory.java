/*
 * Builds CouponSubGroupMapperInteractor objects for Dagger from an Executor and a coupon repo. The
 * factory holds a Provider for each, and get() resolves both and forwards them to newInstance.
 */
package com.taltelin.mobile.couponsreformation.cache;

import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Instances of this class will be created by Android through Dagger injection.
 *
 */
public final class CouponSubGroupMapperInteractor_Factory
        implements Factory<CouponSubGroupMapperInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<CouponRepo> couponRepoProvider;

  public CouponSubGroupMapperInteractor_Factory(Provider<Executor> executorProvider,
      Provider<CouponRepo> couponRepoProvider) {
    this.executorProvider = executorProvider;
    this.couponRepoProvider = couponRepoProvider;
  }

  @Override
  public CouponSubGroupMapperInteractor get() {
    // The Executor comes first and the repo second, matching the interactor constructor. Both are
    // resolved again on every call, so each call yields a new interactor.
    return newInstance(executorProvider.get(), couponRepoProvider.get());
  }

  public static CouponSubGroupMapperInteractor_Factory create(Provider<Executor> executorProvider,
      Provider<CouponRepo> couponRepoProvider) {
    return new CouponSubGroupMapperInteractor_Factory(executorProvider, couponRepoProvider);
  }

  /**
   * Direct construction path for callers that already hold both objects.
   */
  public static CouponSubGroupMapperInteractor newInstance(Executor executor,
      CouponRepo couponRepo) {
    return new CouponSubGroupMapperInteractor(executor, couponRepo);
  }
}
