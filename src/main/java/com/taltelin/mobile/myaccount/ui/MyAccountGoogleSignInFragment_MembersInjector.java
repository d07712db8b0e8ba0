/*
 * Fills the injectable fields of a MyAccountGoogleSignInFragment that already exists, because
 * Android creates the fragment and the graph does not. The graph builds this injector through
 * create. injectMembers takes one value from each of three providers and writes it into the
 * instance. The Android injector goes first, into the field of the shared base fragment, through
 * AbstractFragment_MembersInjector. The Firebase provider and the ViewModel factory follow,
 * through the two static setters below. Those setters are public and static, so one field can be
 * set without a provider-backed injector.
 */
package com.taltelin.mobile.myaccount.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.firebase.FirebaseProvider;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyAccountGoogleSignInFragment_MembersInjector implements MembersInjector<MyAccountGoogleSignInFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<FirebaseProvider> firebaseProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MyAccountGoogleSignInFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FirebaseProvider> firebaseProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.firebaseProvider = firebaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyAccountGoogleSignInFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FirebaseProvider> firebaseProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MyAccountGoogleSignInFragment_MembersInjector(androidInjectorProvider, firebaseProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyAccountGoogleSignInFragment instance) {
    // The base-class field is written first, so superclass fields are in place before the subclass
    // fields. Each provider is asked once per injectMembers call.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectFirebaseProvider(instance, firebaseProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.myaccount.ui.MyAccountGoogleSignInFragment.firebaseProvider")
  public static void injectFirebaseProvider(MyAccountGoogleSignInFragment instance,
      FirebaseProvider firebaseProvider) {
    // The field is assigned directly, so firebaseProvider in the fragment must stay visible to
    // this package. Making it private breaks this line.
    instance.firebaseProvider = firebaseProvider;
  }

  @InjectedFieldSignature("com.taltelin.mobile.myaccount.ui.MyAccountGoogleSignInFragment.viewModelFactory")
  public static void injectViewModelFactory(MyAccountGoogleSignInFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
