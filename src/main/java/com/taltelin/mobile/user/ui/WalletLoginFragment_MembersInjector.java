/*
 * Fills the injected fields of a WalletLoginFragment that already exists, using three providers.
 * injectMembers takes one value from each provider and writes them in a fixed order: the Android
 * injector through the parent fragment's injector helper, then the presenter, then the sign-out
 * manager. Each static inject method writes a single field, so other injectors can reuse it field
 * by field.
 */
package com.taltelin.mobile.user.ui;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.home.logout.SignOutManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WalletLoginFragment_MembersInjector implements MembersInjector<WalletLoginFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<WalletLoginContract.Presenter> presenterProvider;

  private final Provider<SignOutManager> signOutManagerProvider;

  public WalletLoginFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WalletLoginContract.Presenter> presenterProvider,
      Provider<SignOutManager> signOutManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.signOutManagerProvider = signOutManagerProvider;
  }

  public static MembersInjector<WalletLoginFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WalletLoginContract.Presenter> presenterProvider,
      Provider<SignOutManager> signOutManagerProvider) {
    return new WalletLoginFragment_MembersInjector(androidInjectorProvider, presenterProvider, signOutManagerProvider);
  }

  @Override
  public void injectMembers(WalletLoginFragment instance) {
    // The inherited androidInjector field is handled by the parent class's injector, which keeps
    // the parent's injection rule in one place. It is written before the fragment's own fields.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSignOutManager(instance, signOutManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the single field this method writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.user.ui.WalletLoginFragment.presenter")
  public static void injectPresenter(WalletLoginFragment instance,
      WalletLoginContract.Presenter presenter) {
    // The direct assignment compiles only because the field is visible from this package. If it
    // were made private, this line would stop compiling.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.taltelin.mobile.user.ui.WalletLoginFragment.signOutManager")
  public static void injectSignOutManager(WalletLoginFragment instance,
      SignOutManager signOutManager) {
    instance.signOutManager = signOutManager;
  }
}
