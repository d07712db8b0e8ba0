/*
 * Fills the injected fields of the confirmation fragment. injectMembers takes a fresh value from
 * each provider on every call, hands the Android injector to the base fragment's injector, and
 * then writes the pharmacy user repository into the fragment.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OrderConfirmationFragment_MembersInjector implements MembersInjector<OrderConfirmationFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  public OrderConfirmationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
  }

  /**
   * A static factory that is equivalent to calling the constructor with the same two providers.
   */
  public static MembersInjector<OrderConfirmationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new OrderConfirmationFragment_MembersInjector(androidInjectorProvider, pharmacyUserRepoProvider);
  }

  @Override
  public void injectMembers(OrderConfirmationFragment instance) {
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPharmacyUserRepo(instance, pharmacyUserRepoProvider.get());
  }

  /**
   * Writes the field directly, which works only because the field is not private and this class
   * shares its package.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationFragment.pharmacyUserRepo")
  public static void injectPharmacyUserRepo(OrderConfirmationFragment instance,
      PharmacyUserRepo pharmacyUserRepo) {
    instance.pharmacyUserRepo = pharmacyUserRepo;
  }
}
