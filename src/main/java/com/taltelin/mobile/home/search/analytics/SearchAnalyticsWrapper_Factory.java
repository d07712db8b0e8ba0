/*
 * Supplies SearchAnalyticsWrapper objects from nine providers, including a Telemeter, an Android
 * Context and product coupon analytics. get resolves every provider and passes the results in a
 * fixed order to newInstance, which calls the wrapper's constructor. create is the static way to
 * build the factory from providers. The factory holds only those providers and keeps no wrapper
 * between calls.
 */
package com.taltelin.mobile.home.search.analytics;

import android.content.Context;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.home.search.ProductCouponAnalytics;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.shoppinglist.analytics.AddToListAnalyticsBuilder;
import com.taltelin.mobile.user.domain.UserScopeIds;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that provides instances of {@link SearchAnalyticsWrapper} to be injected.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchAnalyticsWrapper_Factory implements Factory<SearchAnalyticsWrapper> {
  // Each provider field is set once in the constructor and asked for a value only when get runs,
  // so building the factory resolves nothing.
  private final Provider<Telemeter> telemeterProvider;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  private final Provider<AddToListAnalyticsBuilder> addToListAnalyticsBuilderProvider;

  private final Provider<UserScopeIds> userScopeIdsProvider;

  private final Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProductCouponAnalytics> productCouponAnalyticsProvider;

  // Stores the providers without calling any of them; a provider that fails or is misconfigured
  // shows up only later, inside get.
  public SearchAnalyticsWrapper_Factory(Provider<Telemeter> telemeterProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<AddToListAnalyticsBuilder> addToListAnalyticsBuilderProvider,
      Provider<UserScopeIds> userScopeIdsProvider,
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<UserModalityManager> userModalityManagerProvider, Provider<Context> contextProvider,
      Provider<ProductCouponAnalytics> productCouponAnalyticsProvider) {
    this.telemeterProvider = telemeterProvider;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
    this.addToListAnalyticsBuilderProvider = addToListAnalyticsBuilderProvider;
    this.userScopeIdsProvider = userScopeIdsProvider;
    this.applicationEnvironmentComponentProvider = applicationEnvironmentComponentProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.contextProvider = contextProvider;
    this.productCouponAnalyticsProvider = productCouponAnalyticsProvider;
  }

  @Override
  public SearchAnalyticsWrapper get() {
    // Resolves all nine providers left to right on every call and returns a new wrapper each time;
    // if a provider throws, the ones after it are not asked and the constructor never runs.
    return newInstance(telemeterProvider.get(), taltelinPreferencesManagerProvider.get(), addToListAnalyticsBuilderProvider.get(), userScopeIdsProvider.get(), applicationEnvironmentComponentProvider.get(), taltelinBannerProvider.get(), userModalityManagerProvider.get(), contextProvider.get(), productCouponAnalyticsProvider.get());
  }

  // Static route to a factory, matching the constructor argument for argument; it checks nothing
  // about the providers it receives.
  public static SearchAnalyticsWrapper_Factory create(Provider<Telemeter> telemeterProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<AddToListAnalyticsBuilder> addToListAnalyticsBuilderProvider,
      Provider<UserScopeIds> userScopeIdsProvider,
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider,
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<UserModalityManager> userModalityManagerProvider, Provider<Context> contextProvider,
      Provider<ProductCouponAnalytics> productCouponAnalyticsProvider) {
    return new SearchAnalyticsWrapper_Factory(telemeterProvider, taltelinPreferencesManagerProvider, addToListAnalyticsBuilderProvider, userScopeIdsProvider, applicationEnvironmentComponentProvider, taltelinBannerProvider, userModalityManagerProvider, contextProvider, productCouponAnalyticsProvider);
  }

  // Takes objects that are already resolved, so code holding the dependencies can build a wrapper
  // without providers; get also builds through this method.
  public static SearchAnalyticsWrapper newInstance(Telemeter telemeter,
      TaltelinPreferencesManager taltelinPreferencesManager,
      AddToListAnalyticsBuilder addToListAnalyticsBuilder, UserScopeIds userScopeIds,
      ApplicationEnvironmentComponent applicationEnvironmentComponent, TaltelinBanner taltelinBanner,
      UserModalityManager userModalityManager, Context context,
      ProductCouponAnalytics productCouponAnalytics) {
    return new SearchAnalyticsWrapper(telemeter, taltelinPreferencesManager, addToListAnalyticsBuilder, userScopeIds, applicationEnvironmentComponent, taltelinBanner, userModalityManager, context, productCouponAnalytics);
  }
}
