/*
 * Builds CouponCacheInteractor objects for Dagger from six dependencies: a ContentResolver, a
 * coupon persistor, an Executor, coupon preferences, the user modality manager and the customer
 * profile repository. The factory stores one Provider per dependency. get() resolves them all and
 * passes the values to newInstance, which calls the constructor. create() and the public
 * constructor both produce a factory from the same six providers.
 */
package com.taltelin.mobile.couponsreformation.cache;

import android.content.ContentResolver;

import com.taltelin.mobile.coupon.common.util.CouponPreferences;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Instances of this class will be created by Android through Dagger injection.
 *
 */
public final class CouponCacheInteractor_Factory implements Factory<CouponCacheInteractor> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CouponPersistor> couponPersistorProvider;

  /**
   * Held as a provider like the others; which Executor arrives, and whether it is shared, is
   * decided by the binding that supplies it.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<CouponPreferences> couponPreferencesProvider;

  private final Provider<UserModalityManager> modalityManagerProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  public CouponCacheInteractor_Factory(Provider<ContentResolver> contentResolverProvider,
      Provider<CouponPersistor> couponPersistorProvider, Provider<Executor> executorProvider,
      Provider<CouponPreferences> couponPreferencesProvider,
      Provider<UserModalityManager> modalityManagerProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.couponPersistorProvider = couponPersistorProvider;
    this.executorProvider = executorProvider;
    this.couponPreferencesProvider = couponPreferencesProvider;
    this.modalityManagerProvider = modalityManagerProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
  }

  @Override
  public CouponCacheInteractor get() {
    // Every provider is resolved on each call, in the constructor's parameter order. Two get()
    // calls therefore give two distinct interactors, even when the providers hand back the same
    // dependency objects.
    return newInstance(contentResolverProvider.get(), couponPersistorProvider.get(), executorProvider.get(), couponPreferencesProvider.get(), modalityManagerProvider.get(), customerProfileRepositoryProvider.get());
  }

  public static CouponCacheInteractor_Factory create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<CouponPersistor> couponPersistorProvider, Provider<Executor> executorProvider,
      Provider<CouponPreferences> couponPreferencesProvider,
      Provider<UserModalityManager> modalityManagerProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    return new CouponCacheInteractor_Factory(contentResolverProvider, couponPersistorProvider, executorProvider, couponPreferencesProvider, modalityManagerProvider, customerProfileRepositoryProvider);
  }

  /**
   * Static entry point that needs no providers. The six arguments line up one to one with the
   * interactor constructor, so any change there must be mirrored here, in get() and in create().
   */
  public static CouponCacheInteractor newInstance(ContentResolver contentResolver,
      CouponPersistor couponPersistor, Executor executor, CouponPreferences couponPreferences,
      UserModalityManager modalityManager,
      CustomerProfileRepository customerProfileRepository) {
    return new CouponCacheInteractor(contentResolver, couponPersistor, executor, couponPreferences, modalityManager, customerProfileRepository);
  }
}
