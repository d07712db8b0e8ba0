/*
 * Builds AddOrEditCardPresenter objects for dependency injection. The factory keeps three
 * providers, and get() draws one value from each in constructor order. It passes them to the
 * static newInstance, which calls the presenter constructor. create only wraps the providers, so
 * nothing is resolved until get() runs.
 */
package com.taltelin.mobile.pharmacy.checkout.cards;

import com.taltelin.mobile.checkout.utils.CheckoutUrlHelper;
import com.taltelin.mobile.checkout.utils.WebUrlJsHolder;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddOrEditCardPresenter_Factory implements Factory<AddOrEditCardPresenter> {
  private final Provider<CheckoutUrlHelper> checkoutUrlHelperProvider;

  private final Provider<WebUrlJsHolder> webUrlJsHolderProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  public AddOrEditCardPresenter_Factory(Provider<CheckoutUrlHelper> checkoutUrlHelperProvider,
      Provider<WebUrlJsHolder> webUrlJsHolderProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    this.checkoutUrlHelperProvider = checkoutUrlHelperProvider;
    this.webUrlJsHolderProvider = webUrlJsHolderProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
  }

  @Override
  public AddOrEditCardPresenter get() {
    // The providers are queried on every call, so each get() constructs a new presenter. Whether
    // the dependencies themselves are shared depends on how they are bound.
    return newInstance(checkoutUrlHelperProvider.get(), webUrlJsHolderProvider.get(), pharmacyUserRepoProvider.get());
  }

  public static AddOrEditCardPresenter_Factory create(
      Provider<CheckoutUrlHelper> checkoutUrlHelperProvider,
      Provider<WebUrlJsHolder> webUrlJsHolderProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new AddOrEditCardPresenter_Factory(checkoutUrlHelperProvider, webUrlJsHolderProvider, pharmacyUserRepoProvider);
  }

  /**
   * This can be used without a factory instance when the caller already holds the three
   * dependencies.
   */
  public static AddOrEditCardPresenter newInstance(CheckoutUrlHelper checkoutUrlHelper,
      WebUrlJsHolder webUrlJsHolder, PharmacyUserRepo pharmacyUserRepo) {
    return new AddOrEditCardPresenter(checkoutUrlHelper, webUrlJsHolder, pharmacyUserRepo);
  }
}
