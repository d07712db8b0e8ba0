/*
 * Fills the injectable fields of an AbstractSearchResultFragment from nine providers. The
 * constructor and create only store the providers, and nothing is fetched until injectMembers
 * runs. injectMembers asks each provider once and writes each result straight into the fragment.
 * The android injector is written through BaseFragment_MembersInjector, and the other eight fields
 * are set by this class's public static inject methods. EspotSearchResultFragment_MembersInjector
 * also calls those static methods for its own fragment.
 */
package com.taltelin.mobile.home.search.products;

import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper;
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager;
import com.taltelin.mobile.home.search.util.EspotAnalyticsWrapper;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so one injector can serve many fragment instances, and each
 * instance gets whatever its providers return at injection time.
 */
public final class AbstractSearchResultFragment_MembersInjector implements MembersInjector<AbstractSearchResultFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider;

  private final Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider;

  private final Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider;

  /**
   * Stores the nine providers without calling them or checking them for null, so a null provider
   * fails only later, with a NullPointerException inside injectMembers.
   */
  public AbstractSearchResultFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.productManagerProvider = productManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.espotAnalyticsWrapperProvider = espotAnalyticsWrapperProvider;
    this.displayAlertAnalyticsWrapperProvider = displayAlertAnalyticsWrapperProvider;
    this.engageModalityDrawerAnalyticsWrapperProvider = engageModalityDrawerAnalyticsWrapperProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.productCouponAnalyticActionManagerProvider = productCouponAnalyticActionManagerProvider;
  }

  /**
   * Static equivalent of the constructor. It returns the MembersInjector interface type, so
   * callers do not depend on this concrete class.
   */
  public static MembersInjector<AbstractSearchResultFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider) {
    return new AbstractSearchResultFragment_MembersInjector(androidInjectorProvider, productManagerProvider, configurationComponentProvider, espotAnalyticsWrapperProvider, displayAlertAnalyticsWrapperProvider, engageModalityDrawerAnalyticsWrapperProvider, taltelinContextProvider, userManagerComponentProvider, productCouponAnalyticActionManagerProvider);
  }

  /**
   * The order is fixed: the android injector first, then the eight fragment fields. Each
   * provider's get() is called once per injection, so if a provider throws, the earlier fields are
   * already written and the later ones stay unset.
   */
  @Override
  public void injectMembers(AbstractSearchResultFragment instance) {
    // This field is written by BaseFragment_MembersInjector, so this class has no inject method of
    // its own for it.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectEspotAnalyticsWrapper(instance, espotAnalyticsWrapperProvider.get());
    injectDisplayAlertAnalyticsWrapper(instance, displayAlertAnalyticsWrapperProvider.get());
    injectEngageModalityDrawerAnalyticsWrapper(instance, engageModalityDrawerAnalyticsWrapperProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
    injectUserManagerComponent(instance, userManagerComponentProvider.get());
    injectProductCouponAnalyticActionManager(instance, productCouponAnalyticActionManagerProvider.get());
  }

  /**
   * Assigns the field directly, so AbstractSearchResultFragment.productManager must stay
   * non-private and visible from this package. The annotation records the exact field written, so
   * renaming that field means changing this string too.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.AbstractSearchResultFragment.productManager")
  public static void injectProductManager(AbstractSearchResultFragment instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  /**
   * A plain field write with no null check, so whatever the provider returned, null included, is
   * stored as is.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.AbstractSearchResultFragment.configurationComponent")
  public static void injectConfigurationComponent(AbstractSearchResultFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  /**
   * EspotSearchResultFragment_MembersInjector also calls this with an EspotSearchResultFragment.
   * That compiles because the subtype is accepted wherever an AbstractSearchResultFragment is
   * required.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.AbstractSearchResultFragment.espotAnalyticsWrapper")
  public static void injectEspotAnalyticsWrapper(AbstractSearchResultFragment instance,
      EspotAnalyticsWrapper espotAnalyticsWrapper) {
    instance.espotAnalyticsWrapper = espotAnalyticsWrapper;
  }

  /**
   * Like the other inject methods here, this one only writes the field; it does not call the
   * wrapper or change its state.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.AbstractSearchResultFragment.displayAlertAnalyticsWrapper")
  public static void injectDisplayAlertAnalyticsWrapper(AbstractSearchResultFragment instance,
      DisplayAlertAnalyticsWrapper displayAlertAnalyticsWrapper) {
    instance.displayAlertAnalyticsWrapper = displayAlertAnalyticsWrapper;
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.AbstractSearchResultFragment.engageModalityDrawerAnalyticsWrapper")
  public static void injectEngageModalityDrawerAnalyticsWrapper(
      AbstractSearchResultFragment instance,
      EngageModalityDrawerAnalyticsWrapper engageModalityDrawerAnalyticsWrapper) {
    instance.engageModalityDrawerAnalyticsWrapper = engageModalityDrawerAnalyticsWrapper;
  }

  /**
   * Calling this again on the same fragment simply overwrites the earlier value; nothing here
   * prevents repeated injection.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.AbstractSearchResultFragment.taltelinContext")
  public static void injectTaltelinContext(AbstractSearchResultFragment instance,
      TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }

  /**
   * The annotation string and the assigned field name must agree, because both refer to the same
   * member of AbstractSearchResultFragment.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.AbstractSearchResultFragment.userManagerComponent")
  public static void injectUserManagerComponent(AbstractSearchResultFragment instance,
      TaltelinUserManagerComponent userManagerComponent) {
    instance.userManagerComponent = userManagerComponent;
  }

  /**
   * Written last by injectMembers, so this field being set means every provider call before it
   * succeeded.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.AbstractSearchResultFragment.productCouponAnalyticActionManager")
  public static void injectProductCouponAnalyticActionManager(
      AbstractSearchResultFragment instance,
      ProductCouponAnalyticActionManager productCouponAnalyticActionManager) {
    instance.productCouponAnalyticActionManager = productCouponAnalyticActionManager;
  }
}
