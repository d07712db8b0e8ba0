/*
 * Builds ListSyncManagerImpl through its @Inject constructor, taking a TaltelinContext and a
 * SyncTimerManager from providers each time get() is called.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.syncmanager.SyncTimerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ListSyncManagerImpl_Factory implements Factory<ListSyncManagerImpl> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<SyncTimerManager> syncTimerManagerProvider;

  public ListSyncManagerImpl_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<SyncTimerManager> syncTimerManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.syncTimerManagerProvider = syncTimerManagerProvider;
  }

  @Override
  public ListSyncManagerImpl get() {
    // Every call builds a new manager with its own broadcast receiver and listener reference,
    // unless a scope outside this class caches the result.
    return newInstance(taltelinContextProvider.get(), syncTimerManagerProvider.get());
  }

  public static ListSyncManagerImpl_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<SyncTimerManager> syncTimerManagerProvider) {
    return new ListSyncManagerImpl_Factory(taltelinContextProvider, syncTimerManagerProvider);
  }

  // Lets a caller pass both dependencies directly, skipping the providers.
  public static ListSyncManagerImpl newInstance(TaltelinContext taltelinContext,
      SyncTimerManager syncTimerManager) {
    return new ListSyncManagerImpl(taltelinContext, syncTimerManager);
  }
}
