/*
 * Populates an existing MyPurchasesActivity with five dependencies: the Android injector kept by
 * its base activity class, the Toggles, a TaltelinUserManagerComponent, the purchase analytics and
 * a ViewModel factory. The graph wraps five providers with create. injectMembers then draws one
 * value from each provider and passes it to a static setter that writes the matching activity
 * field. The base-class setter comes from AbstractFragmentActivity_MembersInjector. The four
 * setters here handle fields declared on the activity itself, and each is tagged with the full
 * name of the field it writes.
 */
package com.taltelin.mobile.mypurchases;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics;
import com.taltelin.mobile.toggle.Toggles;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyPurchasesActivity_MembersInjector implements MembersInjector<MyPurchasesActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<MyPurchasesAnalytics> analyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MyPurchasesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Toggles> togglesProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.togglesProvider = togglesProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<MyPurchasesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Toggles> togglesProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<MyPurchasesAnalytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MyPurchasesActivity_MembersInjector(androidInjectorProvider, togglesProvider, userManagerComponentProvider, analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyPurchasesActivity instance) {
    // The inherited field is set first, then the activity's own fields in provider order. Because
    // every call runs a fresh get, injecting twice asks every provider twice.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectUserManagerComponent(instance, userManagerComponentProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.MyPurchasesActivity.toggles")
  public static void injectToggles(MyPurchasesActivity instance, Toggles toggles) {
    // These direct writes require toggles, userManagerComponent, analytics and viewModelFactory to
    // be non-private members reachable from this package. Renaming a field means changing both its
    // assignment and the signature string above it.
    instance.toggles = toggles;
  }

  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.MyPurchasesActivity.userManagerComponent")
  public static void injectUserManagerComponent(MyPurchasesActivity instance,
      TaltelinUserManagerComponent userManagerComponent) {
    instance.userManagerComponent = userManagerComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.MyPurchasesActivity.analytics")
  public static void injectAnalytics(MyPurchasesActivity instance, MyPurchasesAnalytics analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.MyPurchasesActivity.viewModelFactory")
  public static void injectViewModelFactory(MyPurchasesActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
