/*
 * Assembles a PaymentAnalyticsWrapper for Dagger from an AnalyticsManager, an Android Context and
 * a FirebaseAnalyticsInterceptor. get resolves the three providers in that order and forwards them
 * to newInstance, which calls the constructor, so each get returns a new wrapper. create wraps the
 * providers without resolving them.
 */
package com.taltelin.mobile.checkout.payment;

import android.content.Context;

import com.taltelin.mobile.analytics.firebase.FirebaseAnalyticsInterceptor;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentAnalyticsWrapper_Factory implements Factory<PaymentAnalyticsWrapper> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The Context is resolved on each get, so the wrapper receives whichever Context this binding
   * yields at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseAnalyticsInterceptor> firebaseAnalyticsProvider;

  public PaymentAnalyticsWrapper_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Context> contextProvider,
      Provider<FirebaseAnalyticsInterceptor> firebaseAnalyticsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.contextProvider = contextProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public PaymentAnalyticsWrapper get() {
    return newInstance(analyticsManagerProvider.get(), contextProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static PaymentAnalyticsWrapper_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider,
      Provider<FirebaseAnalyticsInterceptor> firebaseAnalyticsProvider) {
    return new PaymentAnalyticsWrapper_Factory(analyticsManagerProvider, contextProvider, firebaseAnalyticsProvider);
  }

  /**
   * Parameter order mirrors the PaymentAnalyticsWrapper constructor: analytics manager, then
   * context, then interceptor. Values pass through with no null checks.
   */
  public static PaymentAnalyticsWrapper newInstance(AnalyticsManager analyticsManager,
      Context context, FirebaseAnalyticsInterceptor firebaseAnalyticsInterceptor) {
    return new PaymentAnalyticsWrapper(analyticsManager, context, firebaseAnalyticsInterceptor);
  }
}
