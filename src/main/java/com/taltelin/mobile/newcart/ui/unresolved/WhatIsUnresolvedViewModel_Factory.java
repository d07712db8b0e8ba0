/*
 * Produces WhatIsUnresolvedViewModel instances from a single stored preferences-manager provider.
 * get() resolves the provider and passes the result to newInstance, which calls the constructor.
 */
package com.taltelin.mobile.newcart.ui.unresolved;

import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhatIsUnresolvedViewModel_Factory implements Factory<WhatIsUnresolvedViewModel> {
  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  public WhatIsUnresolvedViewModel_Factory(
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
  }

  /**
   * Builds a new view model on each call. The preferences manager is fetched at that moment, and
   * whether it is shared depends on its binding.
   */
  @Override
  public WhatIsUnresolvedViewModel get() {
    return newInstance(taltelinPreferencesManagerProvider.get());
  }

  public static WhatIsUnresolvedViewModel_Factory create(
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    return new WhatIsUnresolvedViewModel_Factory(taltelinPreferencesManagerProvider);
  }

  /**
   * Lets a caller construct the view model from a ready preferences manager, without a provider.
   */
  public static WhatIsUnresolvedViewModel newInstance(
      TaltelinPreferencesManager taltelinPreferencesManager) {
    return new WhatIsUnresolvedViewModel(taltelinPreferencesManager);
  }
}
