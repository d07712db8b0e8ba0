/*
 * Builds CouponEspotCacheInteractor objects for Dagger from a single coupon espot repository
 * dependency, held as a Provider and resolved when get() is called.
 */
package com.taltelin.mobile.couponsreformation.cache;

import com.taltelin.mobile.coupon.espot.repo.CouponEspotRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Instances of this class will be created by Android through Dagger injection.
 *
 */
public final class CouponEspotCacheInteractor_Factory
        implements Factory<CouponEspotCacheInteractor> {
  private final Provider<CouponEspotRepository> couponEspotRepositoryProvider;

  public CouponEspotCacheInteractor_Factory(
      Provider<CouponEspotRepository> couponEspotRepositoryProvider) {
    this.couponEspotRepositoryProvider = couponEspotRepositoryProvider;
  }

  @Override
  public CouponEspotCacheInteractor get() {
    // A new interactor is returned on each call; the repository it wraps is whatever the provider
    // yields at that moment.
    return newInstance(couponEspotRepositoryProvider.get());
  }

  public static CouponEspotCacheInteractor_Factory create(
      Provider<CouponEspotRepository> couponEspotRepositoryProvider) {
    return new CouponEspotCacheInteractor_Factory(couponEspotRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build an interactor directly, without a provider.
   */
  public static CouponEspotCacheInteractor newInstance(
      CouponEspotRepository couponEspotRepository) {
    return new CouponEspotCacheInteractor(couponEspotRepository);
  }
}
