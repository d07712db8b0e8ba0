/*
 * Fills the injectable fields of a ReceiptImageFragment from three stored providers: the Android
 * injector for the AbstractFragment base, the purchases analytics object and the view-model
 * factory. The constructor and create() do nothing but keep the providers. Each call to
 * injectMembers draws fresh values from them and hands each value to the static setter for its
 * field. Those setters assign the fields directly.
 */
package com.taltelin.mobile.mypurchases.receiptimage.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ReceiptImageFragment_MembersInjector implements MembersInjector<ReceiptImageFragment> {

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies the purchases analytics instance that is stored in the fragment's analytics field.
   */
  private final Provider<MyPurchasesAnalytics> analyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ReceiptImageFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReceiptImageFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ReceiptImageFragment_MembersInjector(androidInjectorProvider, analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReceiptImageFragment instance) {
    // The inherited Android injector is set before the fragment's own fields. A provider that
    // fails here stops the call before analytics or the factory are assigned.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.receiptimage.view.ReceiptImageFragment.analytics")
  public static void injectAnalytics(ReceiptImageFragment instance,
      MyPurchasesAnalytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Assigns the view-model factory. The fragment can only obtain a view model through this factory
   * once the factory has been set.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.receiptimage.view.ReceiptImageFragment.viewModelFactory")
  public static void injectViewModelFactory(ReceiptImageFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
