/*
 * Dagger module that tells the graph how to build a ProductManager. Including
 * ShoppingListRepositoryModule and ModalityServiceModule makes their bindings available wherever
 * this module is installed.
 */
package com.taltelin.mobile.productcatalog.addproduct.config;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.di.ModalityServiceModule;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemEditor2Factory;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.di.ShoppingListRepositoryModule;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

@Module(includes = {ShoppingListRepositoryModule.class, ModalityServiceModule.class})
public class AddProductModule {

    // Dagger supplies all six arguments from the graph. The method passes cartHelper before
    // context because the ProductManager constructor takes the cart helper first. The method
    // carries no scope annotation, so each request builds a new manager.
    @Provides
    ProductManager provideAddProduct(final TaltelinContext context,
                                     final CartHelper cartHelper,
                                     final UserModalityManager userModalityManager,
                                     final Executor executor,
                                     final ShoppingListRepository shoppingListRepository,
                                     final ShoppingListItemEditor2Factory shoppingListItemEditor2Factory) {
        return new ProductManager(cartHelper, context, userModalityManager, executor, shoppingListRepository, shoppingListItemEditor2Factory);
    }
}
