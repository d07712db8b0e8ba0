package com.taltelin.mobile.checkout.di;

import java.util.concurrent.Executor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Executor of PaymentCardsModule. The module is an object, so its single instance is
 * called and no module argument is taken.
 */
public final class PaymentCardsModule_ProvideExecutorFactory implements Factory<Executor> {
  @Override
  public Executor get() {
    return provideExecutor();
  }

  public static PaymentCardsModule_ProvideExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideExecutor() {
    return Preconditions.checkNotNullFromProvides(PaymentCardsModule.INSTANCE.provideExecutor());
  }

  private static final class InstanceHolder {
    private static final PaymentCardsModule_ProvideExecutorFactory INSTANCE = new PaymentCardsModule_ProvideExecutorFactory();
  }
}
