/*
 * Fills the injected fields of a FingerprintSigninFragment from two providers, reading each once
 * per injectMembers call. The child fragment injector is set first through the dialog base class's
 * injector, then the presenter. injectPresenter writes the package-private presenter field
 * directly, which ties it to the fragment's package and field visibility. create only wraps the
 * providers.
 */
package com.taltelin.mobile.fingerprint;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class FingerprintSigninFragment_MembersInjector implements MembersInjector<FingerprintSigninFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<FingerprintSigninContract.Presenter> presenterProvider;

  public FingerprintSigninFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<FingerprintSigninContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FingerprintSigninFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<FingerprintSigninContract.Presenter> presenterProvider) {
    return new FingerprintSigninFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FingerprintSigninFragment instance) {
    // Base-class injection runs before the fragment's own field, following the order of the class
    // hierarchy.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FingerprintSigninFragment instance,
      FingerprintSigninContract.Presenter presenter) {
    // Assigns the field directly, so the presenter field must not be made private.
    instance.presenter = presenter;
  }
}
