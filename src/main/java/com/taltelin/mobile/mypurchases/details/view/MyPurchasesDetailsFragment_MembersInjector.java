/*
 * Fills the injectable fields of a MyPurchasesDetailsFragment from three providers kept since
 * construction: the Android injector field handled by AbstractFragment_MembersInjector, then the
 * user modality manager, then the view-model factory. injectMembers asks each provider for a value
 * on every call. Whether the fragment shares an instance with other objects therefore depends on
 * how each provider is scoped, not on this class. The static per-field setters assign the fields
 * directly, so those fields must stay visible from this package.
 */
package com.taltelin.mobile.mypurchases.details.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyPurchasesDetailsFragment_MembersInjector implements MembersInjector<MyPurchasesDetailsFragment> {

  /**
   * Supplies the injector that is written into the field declared on the AbstractFragment side.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MyPurchasesDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyPurchasesDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MyPurchasesDetailsFragment_MembersInjector(androidInjectorProvider, userModalityManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyPurchasesDetailsFragment instance) {
    // The inherited field is set first, through the parent injector's static method, before the
    // two fields this fragment declares itself.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectUserModalityManager(instance, userModalityManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field that this setter writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFragment.userModalityManager")
  public static void injectUserModalityManager(MyPurchasesDetailsFragment instance,
      UserModalityManager userModalityManager) {
    instance.userModalityManager = userModalityManager;
  }

  /**
   * Like the modality setter, this one is static and assigns the field directly. Code that already
   * holds a factory can call it without going through a provider.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFragment.viewModelFactory")
  public static void injectViewModelFactory(MyPurchasesDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
