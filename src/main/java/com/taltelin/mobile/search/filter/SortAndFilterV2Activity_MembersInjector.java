/*
 * Fills the injectable fields of a SortAndFilterV2Activity from three providers. create or the
 * constructor captures the providers, and injectMembers later pulls one value from each and writes
 * it into the activity. The dispatching Android injector goes into a field declared on the
 * activity's base class, so that write is handed to the base class's own injector. The two static
 * inject methods write a single field each and can be called on their own.
 */
package com.taltelin.mobile.search.filter;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.krogerabacus.AbacusClient;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SortAndFilterV2Activity_MembersInjector implements MembersInjector<SortAndFilterV2Activity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AbacusClient> abacusClientProvider;

  public SortAndFilterV2Activity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AbacusClient> abacusClientProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.abacusClientProvider = abacusClientProvider;
  }

  public static MembersInjector<SortAndFilterV2Activity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AbacusClient> abacusClientProvider) {
    return new SortAndFilterV2Activity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, abacusClientProvider);
  }

  @Override
  public void injectMembers(SortAndFilterV2Activity instance) {
    // Reuses the base activity injector's static method, so the base class field is set the same
    // way for every subclass.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each provider is asked with get() on every injectMembers call, so a provider that is not
    // scoped gives each activity its own instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAbacusClient(instance, abacusClientProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.search.filter.SortAndFilterV2Activity.viewModelFactory")
  public static void injectViewModelFactory(SortAndFilterV2Activity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.search.filter.SortAndFilterV2Activity.abacusClient")
  public static void injectAbacusClient(SortAndFilterV2Activity instance,
      AbacusClient abacusClient) {
    // The activity field must not be private, because it is assigned directly here.
    instance.abacusClient = abacusClient;
  }
}
