/*
 * Fills the injectable fields of a ResultFragment that already exists. injectMembers first sets
 * the inherited android injector through BaseFragment_MembersInjector, then sets this fragment's
 * own viewModelFactory field. Both values are read from providers at injection time, so these
 * fields stay unset until injectMembers has run on the instance.
 */
package com.taltelin.mobile.returns.view.result;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ResultFragment_MembersInjector implements MembersInjector<ResultFragment> {
  /**
   * Each dependency is held as a provider, so its value is fetched on every injectMembers call
   * rather than when this injector is built.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ResultFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ResultFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ResultFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ResultFragment instance) {
    // The inherited base-class field is set first, by the base injector's own code rather than by
    // repeating the assignment here.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation string must name the exact field being written, which is
   * ResultFragment.viewModelFactory.
   */
  @InjectedFieldSignature("com.taltelin.mobile.returns.view.result.ResultFragment.viewModelFactory")
  public static void injectViewModelFactory(ResultFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This plain assignment only compiles if the field is not private and is visible from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
