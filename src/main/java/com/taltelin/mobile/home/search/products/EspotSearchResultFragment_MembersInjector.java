/*
 * Fills the injectable fields of an EspotSearchResultFragment from ten providers. For nine of
 * them, injectMembers reuses the static methods of BaseFragment_MembersInjector and
 * AbstractSearchResultFragment_MembersInjector to write the inherited fields. Only
 * viewModelFactory, a field declared on EspotSearchResultFragment itself, is written by this
 * class. Providers are stored at construction, and each is asked once per injectMembers call.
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
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * The inherited fields are written through the other injectors' static methods, so their names and
 * visibility are governed there, not here.
 */
public final class EspotSearchResultFragment_MembersInjector implements MembersInjector<EspotSearchResultFragment> {
  /**
   * These nine providers match those of AbstractSearchResultFragment_MembersInjector. This class
   * holds its own references and does not delegate to an instance of that injector.
   */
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
   * The only provider whose value goes to a field of EspotSearchResultFragment itself. It supplies
   * an AndroidX ViewModelProvider.Factory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The first nine parameters follow AbstractSearchResultFragment_MembersInjector's order, and the
   * view model factory comes last; create passes them on in the same order.
   */
  public EspotSearchResultFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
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
  }

  /**
   * Static counterpart of the constructor, returning the MembersInjector interface type.
   */
  public static MembersInjector<EspotSearchResultFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EspotSearchResultFragment_MembersInjector(androidInjectorProvider, productManagerProvider, configurationComponentProvider, espotAnalyticsWrapperProvider, displayAlertAnalyticsWrapperProvider, engageModalityDrawerAnalyticsWrapperProvider, taltelinContextProvider, userManagerComponentProvider, productCouponAnalyticActionManagerProvider, viewModelFactoryProvider);
  }

  /**
   * Writes the inherited fields first and the view model factory last. Each provider's get() is
   * called once, and an exception from any of them leaves the later fields unset.
   */
  @Override
  public void injectMembers(EspotSearchResultFragment instance) {
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Passing this fragment to AbstractSearchResultFragment_MembersInjector compiles only because
    // EspotSearchResultFragment is a subtype of AbstractSearchResultFragment.
    AbstractSearchResultFragment_MembersInjector.injectProductManager(instance, productManagerProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectConfigurationComponent(instance, configurationComponentProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectEspotAnalyticsWrapper(instance, espotAnalyticsWrapperProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectDisplayAlertAnalyticsWrapper(instance, displayAlertAnalyticsWrapperProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectEngageModalityDrawerAnalyticsWrapper(instance, engageModalityDrawerAnalyticsWrapperProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectTaltelinContext(instance, taltelinContextProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectUserManagerComponent(instance, userManagerComponentProvider.get());
    AbstractSearchResultFragment_MembersInjector.injectProductCouponAnalyticActionManager(instance, productCouponAnalyticActionManagerProvider.get());
    // Runs after the inherited fields, so by the time viewModelFactory is set, every other
    // injected field has already been written.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A direct assignment, so the viewModelFactory field must stay non-private. The annotation names
   * the exact field written, and the value is not checked for null.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.EspotSearchResultFragment.viewModelFactory")
  public static void injectViewModelFactory(EspotSearchResultFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
