/*
 * Fills five fields of an existing SbgPaymentConfirmFragment. injectMembers first passes the
 * DispatchingAndroidInjector to AbstractFragment_MembersInjector for the base fragment. It then
 * writes viewModelFactory, appBrightnessAdopter, inStoreComponentUtils and banner in that order,
 * each taken from its provider at call time. Each static inject method performs exactly one field
 * write and can be called on its own, so a single field can be set without resolving the others.
 * No value is checked, so a provider that returns null leaves that field null.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.util.AppBrightnessAdopter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Holds one provider per injected value and nothing else.
 */
public final class SbgPaymentConfirmFragment_MembersInjector implements MembersInjector<SbgPaymentConfirmFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppBrightnessAdopter> appBrightnessAdopterProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  /**
   * Argument order here is the same order injectMembers follows when writing fields.
   */
  public SbgPaymentConfirmFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppBrightnessAdopter> appBrightnessAdopterProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appBrightnessAdopterProvider = appBrightnessAdopterProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.bannerProvider = bannerProvider;
  }

  /**
   * Returns the interface type, hiding the concrete injector from callers.
   */
  public static MembersInjector<SbgPaymentConfirmFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppBrightnessAdopter> appBrightnessAdopterProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new SbgPaymentConfirmFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, appBrightnessAdopterProvider, inStoreComponentUtilsProvider, bannerProvider);
  }

  @Override
  public void injectMembers(SbgPaymentConfirmFragment instance) {
    // The base-class field is set before any field declared on SbgPaymentConfirmFragment.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppBrightnessAdopter(instance, appBrightnessAdopterProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    // banner is written last, so it is the final field to be filled during injection.
    injectBanner(instance, bannerProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgPaymentConfirmFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgPaymentConfirmFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the AppBrightnessAdopter reference as given, without copying or wrapping it.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgPaymentConfirmFragment.appBrightnessAdopter")
  public static void injectAppBrightnessAdopter(SbgPaymentConfirmFragment instance,
      AppBrightnessAdopter appBrightnessAdopter) {
    instance.appBrightnessAdopter = appBrightnessAdopter;
  }

  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgPaymentConfirmFragment.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(SbgPaymentConfirmFragment instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  /**
   * The provider is bannerProvider but the field is banner; the annotation ties this method to the
   * banner field.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgPaymentConfirmFragment.banner")
  public static void injectBanner(SbgPaymentConfirmFragment instance, TaltelinBanner banner) {
    instance.banner = banner;
  }
}
