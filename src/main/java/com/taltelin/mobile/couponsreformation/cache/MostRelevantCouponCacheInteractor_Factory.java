/*
 * Builds MostRelevantCouponCacheInteractor objects for Dagger from four dependencies: a
 * ContentResolver, a coupon persistor, a coupon retriever and a TaltelinContext. The factory keeps
 * one Provider per dependency, and get() resolves them and calls newInstance. create() is a static
 * alternative to the constructor that yields an equivalent factory.
 */
package com.taltelin.mobile.couponsreformation.cache;

import android.content.ContentResolver;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Instances of this class will be created by Android through Dagger injection.
 *
 */
public final class MostRelevantCouponCacheInteractor_Factory
        implements Factory<MostRelevantCouponCacheInteractor> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CouponPersistor> couponPersistorProvider;

  private final Provider<CouponRetriever> couponRetrieverProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  /**
   * Only stores the providers. Nothing is resolved until get(), so building the factory does not
   * require the dependencies to exist yet.
   */
  public MostRelevantCouponCacheInteractor_Factory(
      Provider<ContentResolver> contentResolverProvider,
      Provider<CouponPersistor> couponPersistorProvider,
      Provider<CouponRetriever> couponRetrieverProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.couponPersistorProvider = couponPersistorProvider;
    this.couponRetrieverProvider = couponRetrieverProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public MostRelevantCouponCacheInteractor get() {
    // Resolves all four providers on each call, in constructor order, and returns a new interactor
    // every time.
    return newInstance(contentResolverProvider.get(), couponPersistorProvider.get(), couponRetrieverProvider.get(), taltelinContextProvider.get());
  }

  public static MostRelevantCouponCacheInteractor_Factory create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<CouponPersistor> couponPersistorProvider,
      Provider<CouponRetriever> couponRetrieverProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new MostRelevantCouponCacheInteractor_Factory(contentResolverProvider, couponPersistorProvider, couponRetrieverProvider, taltelinContextProvider);
  }

  /**
   * The argument order matches the interactor constructor one to one; keep it in step with get()
   * and create() when either changes.
   */
  public static MostRelevantCouponCacheInteractor newInstance(
      ContentResolver contentResolver, CouponPersistor couponPersistor,
      CouponRetriever couponRetriever, TaltelinContext taltelinContext) {
    return new MostRelevantCouponCacheInteractor(contentResolver, couponPersistor, couponRetriever, taltelinContext);
  }
}
