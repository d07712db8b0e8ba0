/*
 * Fills the five @Inject fields of ListManagementActionService from javax.inject providers. The
 * constructor or create() only stores the providers, and injectMembers later resolves each one and
 * hands the value to a matching static inject method, which assigns the field directly. The
 * service reads repository, shoppinglistWebServiceAdapter and syncTimerManager in onHandleWork and
 * its helpers, so injection has to finish before any work is handled.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.util.syncmanager.SyncTimerManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ListManagementActionService_MembersInjector implements MembersInjector<ListManagementActionService> {
  // Each provider is asked for a value once per injectMembers call, so a provider that is not
  // scoped gives every service instance its own object.
  private final Provider<ShoppingListRepository> repositoryProvider;

  private final Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<SyncTimerManager> syncTimerManagerProvider;

  // Only stores the providers; nothing is resolved until injectMembers runs.
  public ListManagementActionService_MembersInjector(Provider<ShoppingListRepository> repositoryProvider, Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider, Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<SyncTimerManager> syncTimerManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.shoppingListSyncServiceProvider = shoppingListSyncServiceProvider;
    this.shoppinglistWebServiceAdapterProvider = shoppinglistWebServiceAdapterProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.syncTimerManagerProvider = syncTimerManagerProvider;
  }

  // Static factory that does the same as calling the constructor with the same five providers.
  public static MembersInjector<ListManagementActionService> create(
      Provider<ShoppingListRepository> repositoryProvider, Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider, Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<SyncTimerManager> syncTimerManagerProvider) {
    return new ListManagementActionService_MembersInjector(repositoryProvider, shoppingListSyncServiceProvider, shoppinglistWebServiceAdapterProvider, taltelinContextProvider, syncTimerManagerProvider);
  }

  @Override
  public void injectMembers(ListManagementActionService instance) {
    // Fields are set in a fixed order: repository, sync service, web service adapter, context,
    // then timer manager. If a provider's get() throws, the fields after it stay unassigned.
    injectRepository(instance, repositoryProvider.get());
    injectShoppingListSyncService(instance, shoppingListSyncServiceProvider.get());
    injectShoppinglistWebServiceAdapter(instance, shoppinglistWebServiceAdapterProvider.get());
    // This injected context is separate from what getTaltelinContext returns, which is read from the
    // Application.
    injectTaltelinContext(instance, taltelinContextProvider.get());
    injectSyncTimerManager(instance, syncTimerManagerProvider.get());
  }

  // The annotation names the target field by its fully qualified path. The static setter writes
  // the field directly, which works because the field is package-private and this class sits in
  // the same package.
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ListManagementActionService.repository")
  public static void injectRepository(ListManagementActionService instance,
      ShoppingListRepository repository) {
    instance.repository = repository;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ListManagementActionService.shoppingListSyncService")
  public static void injectShoppingListSyncService(ListManagementActionService instance,
      ShoppingListSyncMergeService shoppingListSyncService) {
    instance.shoppingListSyncService = shoppingListSyncService;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ListManagementActionService.shoppinglistWebServiceAdapter")
  public static void injectShoppinglistWebServiceAdapter(ListManagementActionService instance,
      ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter) {
    instance.shoppinglistWebServiceAdapter = shoppinglistWebServiceAdapter;
  }

  // taltelinContext is public on the service, so this setter could be reached from outside the
  // package as well.
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ListManagementActionService.taltelinContext")
  public static void injectTaltelinContext(ListManagementActionService instance,
      TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ListManagementActionService.syncTimerManager")
  public static void injectSyncTimerManager(ListManagementActionService instance,
      SyncTimerManager syncTimerManager) {
    // This is the object onHandleWork calls for ACTION_SYNC_ALL_SHOPPING_LIST, so the sync action
    // fails if this field is left null.
    instance.syncTimerManager = syncTimerManager;
  }
}
