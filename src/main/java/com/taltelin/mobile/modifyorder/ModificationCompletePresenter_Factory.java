/*
 * Builds ModificationCompletePresenter objects for Dagger from eight providers, one for each
 * constructor argument of the presenter. The constructor only stores the providers. get() hands
 * them to provideInstance, which calls every provider's get() at that moment, so each call to
 * get() builds a new presenter and asks each provider again; whether a dependency is shared
 * depends on how its own provider is scoped. create() is the static way to build this factory, and
 * newModificationCompletePresenter skips providers for callers that already hold the objects. All
 * four paths pass arguments in the same order, which must match the presenter's constructor.
 */
package com.taltelin.mobile.modifyorder;

import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper;
import com.taltelin.mobile.analytics.events.purchasehistory.ModifyOrderAnalyticsWrapper;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.release_modification.ReleaseModification;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModificationCompletePresenter_Factory implements Factory<ModificationCompletePresenter> {
  /**
   * Providers are held instead of resolved instances, so no dependency is created until get()
   * runs.
   */
  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<ModifyCheckout> modificationProvider;

  private final Provider<ReleaseModification> releaseModificationProvider;

  private final Provider<ModifyOrderAnalyticsWrapper> modifyOrderAnalyticsWrapperProvider;

  private final Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ModificationCompletePresenter_Factory(Provider<CartHelper> cartHelperProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Flow> flowProvider,
      Provider<ModifyCheckout> modificationProvider,
      Provider<ReleaseModification> releaseModificationProvider,
      Provider<ModifyOrderAnalyticsWrapper> modifyOrderAnalyticsWrapperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.cartHelperProvider = cartHelperProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.flowProvider = flowProvider;
    this.modificationProvider = modificationProvider;
    this.releaseModificationProvider = releaseModificationProvider;
    this.modifyOrderAnalyticsWrapperProvider = modifyOrderAnalyticsWrapperProvider;
    this.orderCompleteAnalyticsWrapperProvider = orderCompleteAnalyticsWrapperProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Nothing is cached here, so two calls return two distinct presenters.
   */
  @Override
  public ModificationCompletePresenter get() {
    return provideInstance(cartHelperProvider, taltelinContextProvider, flowProvider,
        modificationProvider, releaseModificationProvider, modifyOrderAnalyticsWrapperProvider, orderCompleteAnalyticsWrapperProvider, analyticsManagerProvider);
  }

  public static ModificationCompletePresenter provideInstance(
      Provider<CartHelper> cartHelperProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<Flow> flowProvider, Provider<ModifyCheckout> modificationProvider,
      Provider<ReleaseModification> releaseModificationProvider,
      Provider<ModifyOrderAnalyticsWrapper> modifyOrderAnalyticsWrapperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Java evaluates arguments left to right, so providers are read in parameter order; if one
    // throws, the presenter is never constructed and later providers are not read.
    return new ModificationCompletePresenter(cartHelperProvider.get(), taltelinContextProvider.get(), flowProvider.get(), modificationProvider.get(), releaseModificationProvider.get(), modifyOrderAnalyticsWrapperProvider.get(), orderCompleteAnalyticsWrapperProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Takes the same parameters in the same order as the constructor; nothing is checked for null,
   * so a null provider only fails when get() first dereferences it.
   */
  public static ModificationCompletePresenter_Factory create(Provider<CartHelper> cartHelperProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Flow> flowProvider,
      Provider<ModifyCheckout> modificationProvider,
      Provider<ReleaseModification> releaseModificationProvider,
      Provider<ModifyOrderAnalyticsWrapper> modifyOrderAnalyticsWrapperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ModificationCompletePresenter_Factory(cartHelperProvider, taltelinContextProvider, flowProvider, modificationProvider, releaseModificationProvider, modifyOrderAnalyticsWrapperProvider, orderCompleteAnalyticsWrapperProvider, analyticsManagerProvider);
  }

  /**
   * Passes the given objects straight to the presenter constructor without touching any provider.
   */
  public static ModificationCompletePresenter newModificationCompletePresenter(
      CartHelper cartHelper, TaltelinContext taltelinContext, Flow flow, ModifyCheckout modification,
      ReleaseModification releaseModification, ModifyOrderAnalyticsWrapper modifyOrderAnalyticsWrapper,
      OrderCompleteAnalyticsWrapper orderCompleteAnalyticsWrapper, AnalyticsManager analyticsManager) {
    return new ModificationCompletePresenter(cartHelper, taltelinContext, flow, modification, releaseModification, modifyOrderAnalyticsWrapper, orderCompleteAnalyticsWrapper, analyticsManager);
  }
}
