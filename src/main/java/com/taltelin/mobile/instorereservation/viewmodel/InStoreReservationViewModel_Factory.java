/*
 * Builds InStoreReservationViewModel objects from five providers: the reservation manager, the
 * user modality manager, an Android Context, the reservation analytics wrapper and the banner. The
 * providers are stored at construction and left untouched until get. get reads each one once, in
 * that order, and hands the values to newInstance, which is a plain constructor call. Every get
 * call produces a separate view model.
 */
package com.taltelin.mobile.instorereservation.viewmodel;

import android.content.Context;

import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.instorereservation.InStoreReservationManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InStoreReservationViewModel_Factory implements Factory<InStoreReservationViewModel> {
  private final Provider<InStoreReservationManager> inStoreReservationManagerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  /**
   * Which kind of Context arrives here, application or otherwise, depends on the binding that
   * supplies this provider, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  public InStoreReservationViewModel_Factory(
      Provider<InStoreReservationManager> inStoreReservationManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider, Provider<Context> contextProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    this.inStoreReservationManagerProvider = inStoreReservationManagerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.contextProvider = contextProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are read in constructor order. If
   * one of them throws, the later ones are never asked and no view model is built.
   */
  @Override
  public InStoreReservationViewModel get() {
    return newInstance(inStoreReservationManagerProvider.get(), userModalityManagerProvider.get(), contextProvider.get(), analyticsWrapperProvider.get(), taltelinBannerProvider.get());
  }

  public static InStoreReservationViewModel_Factory create(
      Provider<InStoreReservationManager> inStoreReservationManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider, Provider<Context> contextProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    return new InStoreReservationViewModel_Factory(inStoreReservationManagerProvider, userModalityManagerProvider, contextProvider, analyticsWrapperProvider, taltelinBannerProvider);
  }

  /**
   * Static entry for callers that already hold all five values. Its parameter order mirrors the
   * view model's constructor.
   */
  public static InStoreReservationViewModel newInstance(
      InStoreReservationManager inStoreReservationManager,
      UserModalityManager userModalityManager, Context context,
      ReservationAnalyticsWrapper analyticsWrapper, TaltelinBanner taltelinBanner) {
    return new InStoreReservationViewModel(inStoreReservationManager, userModalityManager, context, analyticsWrapper, taltelinBanner);
  }
}
