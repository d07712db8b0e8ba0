/*
 * Builds ShoppingListItemEditor2 objects for dagger by taking a TaltelinContext, Executor and
 * ShoppingListRepository from providers and passing them to the editor's three-argument injected
 * constructor. That constructor never sets the callback host, so editors made here create no
 * finish handler and never call onFinish.
 */
package com.taltelin.mobile.shoppinglist.data;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ShoppingListItemEditor2_Factory implements Factory<ShoppingListItemEditor2> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  public ShoppingListItemEditor2_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
  }

  /**
   * Every call asks each provider again and builds a fresh editor, which reads the repository's
   * active list at that moment.
   */
  @Override
  public ShoppingListItemEditor2 get() {
    return newInstance(taltelinContextProvider.get(), executorProvider.get(), shoppingListRepositoryProvider.get());
  }

  public static ShoppingListItemEditor2_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    return new ShoppingListItemEditor2_Factory(taltelinContextProvider, executorProvider, shoppingListRepositoryProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build an editor without going through
   * providers.
   */
  public static ShoppingListItemEditor2 newInstance(TaltelinContext taltelinContext, Executor executor,
      ShoppingListRepository shoppingListRepository) {
    return new ShoppingListItemEditor2(taltelinContext, executor, shoppingListRepository);
  }
}
