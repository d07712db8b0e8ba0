/*
 * Builds a ModalityOptionsSelectorViewModel from five dependencies held as Dagger providers. The
 * constructor only stores the providers, and get() resolves all five on each call and passes them
 * to newInstance, which calls the view model constructor. Nothing is cached, so every get() gives
 * a separate view model, while newInstance serves callers that already have the five values.
 */
package com.taltelin.mobile.modality.viewmodel;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModalityOptionsSelectorViewModel_Factory implements Factory<ModalityOptionsSelectorViewModel> {
  /**
   * Source of the TaltelinContext argument; it is queried anew on each get() call rather than once
   * at construction.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  /**
   * Saves the five providers as given, with no null check, so a null provider only fails later,
   * when get() dereferences it.
   */
  public ModalityOptionsSelectorViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clickListManagerProvider = clickListManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  /**
   * Resolution order follows the constructor: TaltelinContext first and TaltelinPreferencesManager
   * last. A failing provider stops the calls after it.
   */
  @Override
  public ModalityOptionsSelectorViewModel get() {
    return newInstance(taltelinContextProvider.get(), userModalityManagerProvider.get(), analyticsManagerProvider.get(), clickListManagerProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * Static factory that wraps the same five providers in a new factory; it resolves nothing
   * itself.
   */
  public static ModalityOptionsSelectorViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    return new ModalityOptionsSelectorViewModel_Factory(taltelinContextProvider, userModalityManagerProvider, analyticsManagerProvider, clickListManagerProvider, preferencesManagerProvider);
  }

  /**
   * Forwards the five arguments in constructor order without changing or checking them, so the
   * view model gets exactly these objects, nulls included.
   */
  public static ModalityOptionsSelectorViewModel newInstance(TaltelinContext taltelinContext,
      UserModalityManager userModalityManager, AnalyticsManager analyticsManager,
      ClickListManager clickListManager, TaltelinPreferencesManager preferencesManager) {
    return new ModalityOptionsSelectorViewModel(taltelinContext, userModalityManager, analyticsManager, clickListManager, preferencesManager);
  }
}
