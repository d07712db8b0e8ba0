/*
 * Fills the injectable fields of a MyPurchasesListFragment from three providers: the Android
 * injector used by the AbstractFragment base, the purchases analytics object and the view-model
 * factory. The constructor and create() only keep the providers. Values are drawn from them inside
 * injectMembers, on every call. The two static setters write the fields directly, so injectMembers
 * is not the only way to set them.
 */
package com.taltelin.mobile.mypurchases.list.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyPurchasesListFragment_MembersInjector implements MembersInjector<MyPurchasesListFragment> {

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Source of the analytics object that is written into the fragment's analytics field.
   */
  private final Provider<MyPurchasesAnalytics> analyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MyPurchasesListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyPurchasesListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MyPurchasesListFragment_MembersInjector(androidInjectorProvider, analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyPurchasesListFragment instance) {
    // The base-class injector field is assigned first, then analytics, then the view-model
    // factory. None of the three assignments reads another field, so each one only needs its own
    // provider to return a value.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the exact fragment field that this setter assigns.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.list.view.MyPurchasesListFragment.analytics")
  public static void injectAnalytics(MyPurchasesListFragment instance,
      MyPurchasesAnalytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Writes the factory the fragment will use to obtain its view model. The factory must be in
   * place before the fragment asks for its view model.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.list.view.MyPurchasesListFragment.viewModelFactory")
  public static void injectViewModelFactory(MyPurchasesListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
