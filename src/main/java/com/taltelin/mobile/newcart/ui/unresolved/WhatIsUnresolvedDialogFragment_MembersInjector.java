/*
 * Sets the single injectable field of an existing WhatIsUnresolvedDialogFragment. Unlike the cart
 * fragment injectors, it makes no call to a superclass injector, so only viewModelFactory is
 * filled.
 */
package com.taltelin.mobile.newcart.ui.unresolved;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WhatIsUnresolvedDialogFragment_MembersInjector implements MembersInjector<WhatIsUnresolvedDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WhatIsUnresolvedDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WhatIsUnresolvedDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WhatIsUnresolvedDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * The provider is asked again on each call, so re-injecting replaces the field with a newly
   * fetched value.
   */
  @Override
  public void injectMembers(WhatIsUnresolvedDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must remain non-private and visible in this
   * package. The annotation records which field is set.
   */
  @InjectedFieldSignature("com.taltelin.mobile.newcart.ui.unresolved.WhatIsUnresolvedDialogFragment.viewModelFactory")
  public static void injectViewModelFactory(WhatIsUnresolvedDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
