/*
 * Supplies MyPurchasesAnalytics objects through Dagger's Factory interface. The constructor or
 * create() stores five providers. Each get() call pulls one value from every provider and hands
 * them to newInstance, which calls the MyPurchasesAnalytics constructor. Nothing is cached here,
 * so get() builds a new analytics object on every call, and it shares dependencies only when the
 * providers themselves return shared objects.
 */
package com.taltelin.mobile.mypurchases.common.utility;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper;
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchasesAnalytics_Factory implements Factory<MyPurchasesAnalytics> {
  /**
   * The factory holds providers rather than resolved values, so no dependency is fetched until
   * get() runs.
   */
  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<Telemeter> telemeterProvider;

  private final Provider<EngageModalityDrawerAnalyticsWrapper> modalityDrawerAnalyticsWrapperProvider;

  private final Provider<UserModalityManager> modalityManagerProvider;

  private final Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider;

  public MyPurchasesAnalytics_Factory(Provider<CartHelper> cartHelperProvider,
      Provider<Telemeter> telemeterProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> modalityDrawerAnalyticsWrapperProvider,
      Provider<UserModalityManager> modalityManagerProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider) {
    this.cartHelperProvider = cartHelperProvider;
    this.telemeterProvider = telemeterProvider;
    this.modalityDrawerAnalyticsWrapperProvider = modalityDrawerAnalyticsWrapperProvider;
    this.modalityManagerProvider = modalityManagerProvider;
    this.displayAlertAnalyticsWrapperProvider = displayAlertAnalyticsWrapperProvider;
  }

  @Override
  public MyPurchasesAnalytics get() {
    // Providers are read in the constructor's parameter order: cart helper, telemeter, modality
    // drawer wrapper, modality manager, display alert wrapper. If any provider throws, get()
    // throws before an analytics object exists.
    return newInstance(cartHelperProvider.get(), telemeterProvider.get(), modalityDrawerAnalyticsWrapperProvider.get(), modalityManagerProvider.get(), displayAlertAnalyticsWrapperProvider.get());
  }

  /**
   * This static creator is equivalent to the constructor, takes the same argument order and adds
   * no checks.
   */
  public static MyPurchasesAnalytics_Factory create(Provider<CartHelper> cartHelperProvider,
      Provider<Telemeter> telemeterProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> modalityDrawerAnalyticsWrapperProvider,
      Provider<UserModalityManager> modalityManagerProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider) {
    return new MyPurchasesAnalytics_Factory(cartHelperProvider, telemeterProvider, modalityDrawerAnalyticsWrapperProvider, modalityManagerProvider, displayAlertAnalyticsWrapperProvider);
  }

  /**
   * Builds directly from values that are already resolved, so callers can construct the object
   * without any providers.
   */
  public static MyPurchasesAnalytics newInstance(CartHelper cartHelper, Telemeter telemeter,
      EngageModalityDrawerAnalyticsWrapper modalityDrawerAnalyticsWrapper,
      UserModalityManager modalityManager,
      DisplayAlertAnalyticsWrapper displayAlertAnalyticsWrapper) {
    return new MyPurchasesAnalytics(cartHelper, telemeter, modalityDrawerAnalyticsWrapper, modalityManager, displayAlertAnalyticsWrapper);
  }
}
