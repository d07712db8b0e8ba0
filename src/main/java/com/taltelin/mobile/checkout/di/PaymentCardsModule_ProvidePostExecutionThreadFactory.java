package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.service.PostExecutionThread;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the PostExecutionThread of PaymentCardsModule. The module is an object, so its single instance is
 * called and no module argument is taken.
 */
public final class PaymentCardsModule_ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
  @Override
  public PostExecutionThread get() {
    return providePostExecutionThread();
  }

  public static PaymentCardsModule_ProvidePostExecutionThreadFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PostExecutionThread providePostExecutionThread() {
    return Preconditions.checkNotNullFromProvides(PaymentCardsModule.INSTANCE.providePostExecutionThread());
  }

  private static final class InstanceHolder {
    private static final PaymentCardsModule_ProvidePostExecutionThreadFactory INSTANCE = new PaymentCardsModule_ProvidePostExecutionThreadFactory();
  }
}
