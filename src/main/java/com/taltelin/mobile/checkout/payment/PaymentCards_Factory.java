/*
 * Assembles PaymentCards for Dagger from an Executor, a PostExecutionThread and a WalletService.
 * get resolves the providers in that order, and newInstance calls the constructor, giving a new
 * PaymentCards on each get.
 */
package com.taltelin.mobile.checkout.payment;

import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PaymentCards_Factory implements Factory<PaymentCards> {
  private final Provider<Executor> executorProvider;

  /**
   * Named mainThreadProvider; its PostExecutionThread is passed as the second constructor
   * argument, after the Executor.
   */
  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<WalletService> walletServiceProvider;

  public PaymentCards_Factory(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<WalletService> walletServiceProvider) {
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.walletServiceProvider = walletServiceProvider;
  }

  @Override
  public PaymentCards get() {
    return newInstance(executorProvider.get(), mainThreadProvider.get(), walletServiceProvider.get());
  }

  public static PaymentCards_Factory create(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<WalletService> walletServiceProvider) {
    return new PaymentCards_Factory(executorProvider, mainThreadProvider, walletServiceProvider);
  }

  /**
   * Direct construction path for callers that already hold all three values; nothing is checked
   * for null.
   */
  public static PaymentCards newInstance(Executor executor, PostExecutionThread mainThread,
      WalletService walletService) {
    return new PaymentCards(executor, mainThread, walletService);
  }
}
