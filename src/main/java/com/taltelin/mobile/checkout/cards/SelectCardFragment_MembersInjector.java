/*
 * Fills a SelectCardFragment's injected members. injectMembers() first sets the child-fragment
 * injector through DaggerFragment_MembersInjector, then assigns the presenter field from its
 * provider. Both providers are read again on each injectMembers() call, so repeated injection
 * reassigns the presenter field with whatever the provider returns.
 */
package com.taltelin.mobile.checkout.cards;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SelectCardFragment_MembersInjector implements MembersInjector<SelectCardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<SelectCardContract.Presenter> presenterProvider;

  public SelectCardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SelectCardContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectCardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SelectCardContract.Presenter> presenterProvider) {
    return new SelectCardFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectCardFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight to the fragment's presenter field, so that field must not be private to be
   * reachable from this class. It can be used alone when only the presenter needs setting.
   */
  public static void injectPresenter(SelectCardFragment instance,
      SelectCardContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
