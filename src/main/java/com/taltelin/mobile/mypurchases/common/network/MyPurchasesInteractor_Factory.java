/*
 * A Dagger Factory that builds a MyPurchasesInteractor from three providers: the purchases API,
 * the banner and the user modality manager. Each call to get() pulls a fresh value from every
 * provider and constructs a new interactor, so this factory keeps no instance itself. Any reuse
 * depends on the providers passed in. create wraps the providers, and newInstance builds an
 * interactor directly from concrete values.
 */
package com.taltelin.mobile.mypurchases.common.network;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchasesInteractor_Factory implements Factory<MyPurchasesInteractor> {
  private final Provider<MyPurchasesApi> apiProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<UserModalityManager> modalityManagerProvider;

  public MyPurchasesInteractor_Factory(Provider<MyPurchasesApi> apiProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<UserModalityManager> modalityManagerProvider) {
    this.apiProvider = apiProvider;
    this.bannerProvider = bannerProvider;
    this.modalityManagerProvider = modalityManagerProvider;
  }

  @Override
  public MyPurchasesInteractor get() {
    // Argument order must match the MyPurchasesInteractor constructor: API, banner, modality
    // manager.
    return newInstance(apiProvider.get(), bannerProvider.get(), modalityManagerProvider.get());
  }

  public static MyPurchasesInteractor_Factory create(Provider<MyPurchasesApi> apiProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<UserModalityManager> modalityManagerProvider) {
    return new MyPurchasesInteractor_Factory(apiProvider, bannerProvider, modalityManagerProvider);
  }

  public static MyPurchasesInteractor newInstance(MyPurchasesApi api, TaltelinBanner banner,
      UserModalityManager modalityManager) {
    return new MyPurchasesInteractor(api, banner, modalityManager);
  }
}
