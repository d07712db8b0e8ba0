/*
 * Creates SelectACardPresenter objects from two providers. get() resolves the payment cards
 * interactor and the pharmacy user repo, then hands them to newInstance, which calls the
 * constructor in that argument order.
 */
package com.taltelin.mobile.pharmacy.checkout.cards;

import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectACardPresenter_Factory implements Factory<SelectACardPresenter> {
  private final Provider<PaymentCardsInteractor> paymentCardsProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  public SelectACardPresenter_Factory(Provider<PaymentCardsInteractor> paymentCardsProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    this.paymentCardsProvider = paymentCardsProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
  }

  @Override
  public SelectACardPresenter get() {
    // A new presenter is constructed on every call; nothing is cached here.
    return newInstance(paymentCardsProvider.get(), pharmacyUserRepoProvider.get());
  }

  public static SelectACardPresenter_Factory create(
      Provider<PaymentCardsInteractor> paymentCardsProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    // This only stores the providers; no dependency is resolved until get().
    return new SelectACardPresenter_Factory(paymentCardsProvider, pharmacyUserRepoProvider);
  }

  public static SelectACardPresenter newInstance(PaymentCardsInteractor paymentCards,
      PharmacyUserRepo pharmacyUserRepo) {
    return new SelectACardPresenter(paymentCards, pharmacyUserRepo);
  }
}
