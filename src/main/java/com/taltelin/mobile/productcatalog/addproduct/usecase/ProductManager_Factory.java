/*
 * Dagger factory that builds ProductManager by calling its constructor directly, unlike
 * AddProductModule_ProvideAddProductFactory, which goes through the module's @Provides method. It
 * stores six providers. get() pulls one value from each and passes them to the static newInstance
 * in constructor order, cart helper first and context second. No instance is cached, so each get()
 * returns a new manager built from whatever the providers return at that moment.
 */
package com.taltelin.mobile.productcatalog.addproduct.usecase;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemEditor2Factory;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ProductManager_Factory implements Factory<ProductManager> {
  /**
   * Provider fields are final and set once in the constructor. None is checked for null, so a null
   * provider fails only when get() runs.
   */
  private final Provider<CartHelper> mCartHelperProvider;

  private final Provider<TaltelinContext> mTaltelinContextProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppingListItemEditor2Factory> shoppingListItemEditor2FactoryProvider;

  /**
   * Provider order must match the ProductManager constructor: cartHelper, taltelinContext,
   * userModalityManager, executor, shoppingListRepository, then shoppingListItemEditor2Factory.
   */
  public ProductManager_Factory(Provider<CartHelper> mCartHelperProvider,
      Provider<TaltelinContext> mTaltelinContextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListItemEditor2Factory> shoppingListItemEditor2FactoryProvider) {
    this.mCartHelperProvider = mCartHelperProvider;
    this.mTaltelinContextProvider = mTaltelinContextProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.executorProvider = executorProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppingListItemEditor2FactoryProvider = shoppingListItemEditor2FactoryProvider;
  }

  @Override
  public ProductManager get() {
    // Each provider is called once per get(), in field order. If any provider throws, construction
    // stops and no manager is returned.
    return newInstance(mCartHelperProvider.get(), mTaltelinContextProvider.get(), userModalityManagerProvider.get(), executorProvider.get(), shoppingListRepositoryProvider.get(), shoppingListItemEditor2FactoryProvider.get());
  }

  /**
   * Static wrapper over the constructor; no provider is invoked until get().
   */
  public static ProductManager_Factory create(Provider<CartHelper> mCartHelperProvider,
      Provider<TaltelinContext> mTaltelinContextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListItemEditor2Factory> shoppingListItemEditor2FactoryProvider) {
    return new ProductManager_Factory(mCartHelperProvider, mTaltelinContextProvider, userModalityManagerProvider, executorProvider, shoppingListRepositoryProvider, shoppingListItemEditor2FactoryProvider);
  }

  /**
   * Lets a caller that already holds the six dependencies build a manager without providers. The
   * order is cart helper then context, the reverse of the first two parameters of
   * AddProductModule.provideAddProduct.
   */
  public static ProductManager newInstance(CartHelper cartHelper, TaltelinContext taltelinContext,
      UserModalityManager userModalityManager, Executor executor,
      ShoppingListRepository shoppingListRepository,
      ShoppingListItemEditor2Factory shoppingListItemEditor2Factory) {
    return new ProductManager(cartHelper, taltelinContext, userModalityManager, executor, shoppingListRepository, shoppingListItemEditor2Factory);
  }
}
