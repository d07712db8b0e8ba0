/*
 * Wires the search result fragment's dependencies into its fields. The constructor, or the static
 * create method, stores eleven providers without resolving any of them. Each call to injectMembers
 * then asks every provider for a value and writes it into the fragment. The android injector goes
 * to the base fragment first, then eight fields go to the abstract search-result fragment, and
 * last come the two fields that SearchResultFragment declares itself. The fragment is usable only
 * after that call has returned.
 */
package com.taltelin.mobile.home.search.products;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper;
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager;
import com.taltelin.mobile.home.search.util.EspotAnalyticsWrapper;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.toggle.Toggles;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector implements MembersInjector<SearchResultFragment> {
  /**
   * Feeds the base fragment's android injector field, the first value written during injection.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * The eight providers from here through productCouponAnalyticActionManagerProvider fill fields
   * that the abstract search-result fragment declares.
   */
  private final Provider<ProductManager> productManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider;

  private final Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider;

  private final Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider;

  /**
   * This provider and togglesProvider are the only ones whose fields SearchResultFragment declares
   * itself, so they use the static helpers of this class.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Toggles> togglesProvider;

  /**
   * Only stores references; no provider is asked for a value until injectMembers runs. Parameter
   * order must match create, since both take eleven providers of their own types.
   */
  public SearchResultFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Toggles> togglesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.productManagerProvider = productManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.espotAnalyticsWrapperProvider = espotAnalyticsWrapperProvider;
    this.displayAlertAnalyticsWrapperProvider = displayAlertAnalyticsWrapperProvider;
    this.engageModalityDrawerAnalyticsWrapperProvider = engageModalityDrawerAnalyticsWrapperProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.productCouponAnalyticActionManagerProvider = productCouponAnalyticActionManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.togglesProvider = togglesProvider;
  }

  /**
   * Static entry point that forwards its arguments in the same order to the constructor and
   * returns the instance as a plain MembersInjector.
   */
  public static MembersInjector<SearchResultFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Toggles> togglesProvider) {
    return new SearchResultFragment_MembersInjector(androidInjectorProvider, productManagerProvider, configurationComponentProvider, espotAnalyticsWrapperProvider, displayAlertAnalyticsWrapperProvider, engageModalityDrawerAnalyticsWrapperProvider, taltelinContextProvider, userManagerComponentProvider, productCouponAnalyticActionManagerProvider, viewModelFactoryProvider, togglesProvider);
  }

  /**
   * Calls get on each provider on every invocation, so whether a fragment shares an instance with
   * others depends on how each provider is scoped. If a get call throws, the fields before it stay
   * set and the rest stay unset.
   */
  @Override
  public void injectMembers(SearchResultFragment instance) {
    // The android injector belongs to the base fragment, so the write goes through that class's
    // injector helper rather than touching the field here.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectProductManager(instance, productManagerProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectConfigurationComponent(instance, configurationComponentProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectEspotAnalyticsWrapper(instance, espotAnalyticsWrapperProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectDisplayAlertAnalyticsWrapper(instance, displayAlertAnalyticsWrapperProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectEngageModalityDrawerAnalyticsWrapper(instance, engageModalityDrawerAnalyticsWrapperProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectTaltelinContext(instance, taltelinContextProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectUserManagerComponent(instance, userManagerComponentProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectProductCouponAnalyticActionManager(instance, productCouponAnalyticActionManagerProvider.get());
    // Fields declared on SearchResultFragment itself are set last, after the inherited ones,
    // through the static helpers below.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectToggles(instance, togglesProvider.get());
  }

  /**
   * Assigns the field directly, so SearchResultFragment.viewModelFactory must stay visible to this
   * class in the same package. Making it private would break this line.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.SearchResultFragment.viewModelFactory")
  public static void injectViewModelFactory(SearchResultFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Same direct assignment as injectViewModelFactory, for the toggles field, and it carries the
   * same visibility requirement.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.SearchResultFragment.toggles")
  public static void injectToggles(SearchResultFragment instance, Toggles toggles) {
    instance.toggles = toggles;
  }
}
