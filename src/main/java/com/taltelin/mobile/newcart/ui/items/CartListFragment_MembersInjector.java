/*
 * Fills the injectable fields of a CartListFragment: injectMembers reads one value from each of
 * four providers and writes it into the fragment. The android injector is set through
 * AbstractFragment_MembersInjector, while the three fields of CartListFragment itself are written
 * directly. Those fields must therefore not be private and must be visible from this package. The
 * static inject methods let any one of these fields be set by itself.
 */
package com.taltelin.mobile.newcart.ui.items;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CartListFragment_MembersInjector implements MembersInjector<CartListFragment> {
  /**
   * Supplies the android injector, which is handed to AbstractFragment_MembersInjector rather than
   * written by this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider;

  private final Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider;

  public CartListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.displayAlertAnalyticsWrapperProvider = displayAlertAnalyticsWrapperProvider;
    this.productCouponAnalyticActionManagerProvider = productCouponAnalyticActionManagerProvider;
  }

  public static MembersInjector<CartListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider) {
    return new CartListFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, displayAlertAnalyticsWrapperProvider, productCouponAnalyticActionManagerProvider);
  }

  @Override
  public void injectMembers(CartListFragment instance) {
    // The android injector is set first, then the fragment's own fields, and each provider is read
    // once per call. A null instance fails with a NullPointerException no later than the first
    // direct field write.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDisplayAlertAnalyticsWrapper(instance, displayAlertAnalyticsWrapperProvider.get());
    injectProductCouponAnalyticActionManager(instance, productCouponAnalyticActionManagerProvider.get());
  }

  /**
   * The signature string must stay equal to the fully qualified name of the field that the method
   * below writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.newcart.ui.items.CartListFragment.viewModelFactory")
  public static void injectViewModelFactory(CartListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Replaces any earlier value, so a second call to injectMembers overwrites all four fields.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.newcart.ui.items.CartListFragment.displayAlertAnalyticsWrapper")
  public static void injectDisplayAlertAnalyticsWrapper(CartListFragment instance,
      DisplayAlertAnalyticsWrapper displayAlertAnalyticsWrapper) {
    instance.displayAlertAnalyticsWrapper = displayAlertAnalyticsWrapper;
  }

  @InjectedFieldSignature("com.taltelin.mobile.newcart.ui.items.CartListFragment.productCouponAnalyticActionManager")
  public static void injectProductCouponAnalyticActionManager(CartListFragment instance,
      ProductCouponAnalyticActionManager productCouponAnalyticActionManager) {
    // Like the other setters, it stores the value as given with no null check.
    instance.productCouponAnalyticActionManager = productCouponAnalyticActionManager;
  }
}
