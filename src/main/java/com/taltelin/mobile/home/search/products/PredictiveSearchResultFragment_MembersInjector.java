/*
 * Fills the injectable fields of a PredictiveSearchResultFragment from seven providers. It does
 * not reuse AbstractSearchResultFragment_MembersInjector. Instead, product manager, configuration
 * component, context and the two analytics wrappers each have their own inject method here, and
 * their annotations name fields declared on PredictiveSearchResultFragment. Only the android
 * injector goes through BaseFragment_MembersInjector. Nothing is fetched until injectMembers runs.
 */
package com.taltelin.mobile.home.search.products;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper;
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Has no providers for the espot analytics wrapper, user manager component or coupon action
 * manager, so this class never injects those types into this fragment.
 */
public final class PredictiveSearchResultFragment_MembersInjector implements MembersInjector<PredictiveSearchResultFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Held second, right after the android injector, and fetched in that same position during
   * injection.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider;

  private final Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider;

  /**
   * The parameter order differs from the other search result injectors: the view model factory
   * comes second rather than last, so callers must pass providers in this order.
   */
  public PredictiveSearchResultFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.productManagerProvider = productManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.displayAlertAnalyticsWrapperProvider = displayAlertAnalyticsWrapperProvider;
    this.engageModalityDrawerAnalyticsWrapperProvider = engageModalityDrawerAnalyticsWrapperProvider;
  }

  /**
   * Same as the constructor, exposed as the MembersInjector interface.
   */
  public static MembersInjector<PredictiveSearchResultFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> engageModalityDrawerAnalyticsWrapperProvider) {
    return new PredictiveSearchResultFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, productManagerProvider, configurationComponentProvider, taltelinContextProvider, displayAlertAnalyticsWrapperProvider, engageModalityDrawerAnalyticsWrapperProvider);
  }

  /**
   * Writes the android injector, then the view model factory, then the five remaining fields,
   * asking each provider once. A provider that throws leaves the fields after it unset.
   */
  @Override
  public void injectMembers(PredictiveSearchResultFragment instance) {
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
    injectDisplayAlertAnalyticsWrapper(instance, displayAlertAnalyticsWrapperProvider.get());
    injectEngageModalityDrawerAnalyticsWrapper(instance, engageModalityDrawerAnalyticsWrapperProvider.get());
  }

  /**
   * Each static method below assigns one field directly, so those fields on
   * PredictiveSearchResultFragment must stay non-private, and none of the methods checks its value
   * for null.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment.viewModelFactory")
  public static void injectViewModelFactory(PredictiveSearchResultFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Has the same name as AbstractSearchResultFragment_MembersInjector.injectProductManager but
   * takes a PredictiveSearchResultFragment, so the two are not interchangeable.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment.productManager")
  public static void injectProductManager(PredictiveSearchResultFragment instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  /**
   * Stores whatever the provider returned; a second injection overwrites the earlier value.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment.configurationComponent")
  public static void injectConfigurationComponent(PredictiveSearchResultFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  /**
   * The annotation string is the full name of the field written here, so changing the field name
   * means changing this string too.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment.taltelinContext")
  public static void injectTaltelinContext(PredictiveSearchResultFragment instance,
      TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment.displayAlertAnalyticsWrapper")
  public static void injectDisplayAlertAnalyticsWrapper(PredictiveSearchResultFragment instance,
      DisplayAlertAnalyticsWrapper displayAlertAnalyticsWrapper) {
    instance.displayAlertAnalyticsWrapper = displayAlertAnalyticsWrapper;
  }

  /**
   * The last step of injectMembers, so it runs only if all six earlier provider calls succeeded.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment.engageModalityDrawerAnalyticsWrapper")
  public static void injectEngageModalityDrawerAnalyticsWrapper(
      PredictiveSearchResultFragment instance,
      EngageModalityDrawerAnalyticsWrapper engageModalityDrawerAnalyticsWrapper) {
    instance.engageModalityDrawerAnalyticsWrapper = engageModalityDrawerAnalyticsWrapper;
  }
}
