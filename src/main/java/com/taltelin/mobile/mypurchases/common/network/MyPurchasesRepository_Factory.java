/*
 * A Dagger Factory for MyPurchasesRepository. It holds four providers: the store manager, the
 * store repository, the banner and the product converter. get() resolves every provider on each
 * call and passes the results to newInstance, which constructs a new repository. The factory
 * caches nothing, so whether dependencies are shared depends on the providers. create builds the
 * factory from providers, while newInstance takes ready objects, which lets callers construct a
 * repository without Dagger.
 */
package com.taltelin.mobile.mypurchases.common.network;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.home.search.ProductConverterCoInteractor;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.storelocator.StoreRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchasesRepository_Factory implements Factory<MyPurchasesRepository> {
  private final Provider<StoreManagerComponent> storeManagerProvider;

  private final Provider<StoreRepo> storeRepoProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<ProductConverterCoInteractor> productConverterProvider;

  public MyPurchasesRepository_Factory(Provider<StoreManagerComponent> storeManagerProvider,
      Provider<StoreRepo> storeRepoProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<ProductConverterCoInteractor> productConverterProvider) {
    this.storeManagerProvider = storeManagerProvider;
    this.storeRepoProvider = storeRepoProvider;
    this.bannerProvider = bannerProvider;
    this.productConverterProvider = productConverterProvider;
  }

  @Override
  public MyPurchasesRepository get() {
    // Providers are read in constructor order: store manager, store repository, banner, product
    // converter. Swapping two arguments of the same type would still compile.
    return newInstance(storeManagerProvider.get(), storeRepoProvider.get(), bannerProvider.get(), productConverterProvider.get());
  }

  public static MyPurchasesRepository_Factory create(
      Provider<StoreManagerComponent> storeManagerProvider, Provider<StoreRepo> storeRepoProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<ProductConverterCoInteractor> productConverterProvider) {
    return new MyPurchasesRepository_Factory(storeManagerProvider, storeRepoProvider, bannerProvider, productConverterProvider);
  }

  public static MyPurchasesRepository newInstance(StoreManagerComponent storeManager,
      StoreRepo storeRepo, TaltelinBanner banner, ProductConverterCoInteractor productConverter) {
    return new MyPurchasesRepository(storeManager, storeRepo, banner, productConverter);
  }
}
