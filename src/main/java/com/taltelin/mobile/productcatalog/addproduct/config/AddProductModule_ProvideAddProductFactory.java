/*
 * Dagger factory that produces a ProductManager by calling AddProductModule.provideAddProduct
 * rather than the ProductManager constructor. It holds the module instance plus six providers.
 * get() draws one value from each provider, in the order the module method declares its
 * parameters, and forwards them to the static provideAddProduct. That static method calls the
 * module and rejects a null result, so a module method returning null fails at once instead of
 * handing null to the caller.
 */
package com.taltelin.mobile.productcatalog.addproduct.config;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemEditor2Factory;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AddProductModule_ProvideAddProductFactory implements Factory<ProductManager> {
  /**
   * The module is held rather than created per call, so every get() goes through this same
   * AddProductModule object.
   */
  private final AddProductModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppingListItemEditor2Factory> shoppingListItemEditor2FactoryProvider;

  public AddProductModule_ProvideAddProductFactory(AddProductModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListItemEditor2Factory> shoppingListItemEditor2FactoryProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.executorProvider = executorProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppingListItemEditor2FactoryProvider = shoppingListItemEditor2FactoryProvider;
  }

  @Override
  public ProductManager get() {
    // Providers are queried on every call and nothing is cached here. The argument order follows
    // provideAddProduct, with the context first, while the ProductManager constructor takes the
    // cart helper first.
    return provideAddProduct(module, taltelinContextProvider.get(), cartHelperProvider.get(), userModalityManagerProvider.get(), executorProvider.get(), shoppingListRepositoryProvider.get(), shoppingListItemEditor2FactoryProvider.get());
  }

  /**
   * Only stores the arguments; no provider is called until get() runs.
   */
  public static AddProductModule_ProvideAddProductFactory create(AddProductModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListItemEditor2Factory> shoppingListItemEditor2FactoryProvider) {
    return new AddProductModule_ProvideAddProductFactory(module, taltelinContextProvider, cartHelperProvider, userModalityManagerProvider, executorProvider, shoppingListRepositoryProvider, shoppingListItemEditor2FactoryProvider);
  }

  /**
   * Static form that builds a ProductManager from values already in hand, with the same null check
   * that get() applies.
   */
  public static ProductManager provideAddProduct(AddProductModule instance,
      TaltelinContext taltelinContext, CartHelper cartHelper, UserModalityManager userModalityManager,
      Executor executor, ShoppingListRepository shoppingListRepository,
      ShoppingListItemEditor2Factory shoppingListItemEditor2Factory) {
    // The check throws if the module method returns null, since provideAddProduct is not marked
    // @Nullable; the message text states that rule.
    return Preconditions.checkNotNull(instance.provideAddProduct(taltelinContext, cartHelper, userModalityManager, executor, shoppingListRepository, shoppingListItemEditor2Factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
