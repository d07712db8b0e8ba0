/*
 * Builds CouponCarouselViewModel instances for Dagger from three javax.inject providers: a
 * TaltelinContext, a CouponRepository and a CouponRepo. Each get call asks every provider for a
 * value in that order and passes the values straight to the view model constructor. The static
 * create method wraps providers into a factory. The static newCouponCarouselViewModel skips
 * providers and builds from values the caller already holds.
 */
package com.taltelin.mobile.digitalcoupons.ui.viewmodels;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponCarouselViewModel_Factory implements Factory<CouponCarouselViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<CouponRepo> couponDatabaseRepoProvider;

  public CouponCarouselViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<CouponRepo> couponDatabaseRepoProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.couponDatabaseRepoProvider = couponDatabaseRepoProvider;
  }

  @Override
  public CouponCarouselViewModel get() {
    // Delegates to the static provideInstance, so instance and static callers share one
    // construction path. A new view model is built on every call because this factory caches
    // nothing.
    return provideInstance(taltelinContextProvider, couponRepositoryProvider, couponDatabaseRepoProvider);
  }

  public static CouponCarouselViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<CouponRepo> couponDatabaseRepoProvider) {
    // Whether two view models share a dependency depends on how the provider behind it is scoped,
    // since this line only calls get on each one.
    return new CouponCarouselViewModel(taltelinContextProvider.get(), couponRepositoryProvider.get(), couponDatabaseRepoProvider.get());
  }

  public static CouponCarouselViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<CouponRepo> couponDatabaseRepoProvider) {
    return new CouponCarouselViewModel_Factory(taltelinContextProvider, couponRepositoryProvider, couponDatabaseRepoProvider);
  }

  public static CouponCarouselViewModel newCouponCarouselViewModel(TaltelinContext taltelinContext,
      CouponRepository couponRepository, CouponRepo couponDatabaseRepo) {
    // Takes the three values in the same order as the constructor, so reordering the constructor
    // parameters means changing this method and provideInstance together.
    return new CouponCarouselViewModel(taltelinContext, couponRepository, couponDatabaseRepo);
  }
}
