/*
 * Declares the Dagger bindings that supply the shopping list feature's network API clients, its
 * search action and its suggest-search helper. The module includes four other modules, so their
 * bindings are available wherever it is installed, such as the sync service subcomponent. Both API
 * interfaces are built from the single Retrofit that the graph provides, so they share its base
 * URL, HTTP client and converters. None of the methods here is scoped, so each injection gets a
 * new instance.
 */
package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.home.search.repository.HomeSearchRepositoryModule;
import com.taltelin.mobile.home.search.service.SuggestSearchHelper;
import com.taltelin.mobile.productcatalog.dagger.EnrichedProductCatalogModule;
import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule;
import com.taltelin.mobile.shoppinglist.action.SearchAction;
import com.taltelin.mobile.shoppinglist.action.SearchActionExecutor;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApi;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListApiV2;
import com.taltelin.mobile.shoppinglist.di.ShoppingListRepositoryModule;

import dagger.Binds;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * This Module provides the dependencies for performing network calls to the
 * Shopping List API.
 */
@dagger.Module(includes = {
        HomeSearchRepositoryModule.class,
        SearchHistoryModule.class,
        ShoppingListRepositoryModule.class,
        EnrichedProductCatalogModule.class
})
abstract public class ShoppingListModule {

    // Any request for SearchAction receives a SearchActionExecutor. The graph must be able to
    // build that class itself, through an @Inject constructor or another binding, or Dagger
    // reports a missing binding.
    @Binds
    abstract SearchAction bindSearchAction(SearchActionExecutor action);

    @Provides
    static ShoppingListApi provideShoppingListApiService(Retrofit retrofit) {
        // Retrofit.create builds a proxy from the interface's annotated methods, and it throws
        // IllegalArgumentException if ShoppingListApi is not an interface.
        return retrofit.create(ShoppingListApi.class);
    }

    // This uses the same Retrofit as the method above, so the V2 endpoints resolve against the
    // same base URL; only the interface type differs.
    @Provides
    static ShoppingListApiV2 provideALayerShoppingListApi(Retrofit retrofit) {
        return retrofit.create(ShoppingListApiV2.class);
    }

    /**
     * Provides access to suggest search helper.
     *
     * @return A new {@link SuggestSearchHelper}.
     */
    @Provides
    static SuggestSearchHelper provideSuggestSearchHelper(final TaltelinContext context,
                                                          final ProductConverterInteractor productConverterInteractor,
                                                          final PredictiveSearchClient predictiveSearchClient,
                                                          final EnrichedProductFetcher enrichedProductFetcher,
                                                          final ConfigurationComponent configurationComponent,
                                                          final ProductRepository productRepository) {
        // The six dependencies are passed in the constructor's own parameter order. Reordering
        // them here without changing the constructor would not compile, since most of the types
        // differ.
        return new SuggestSearchHelper(context, productConverterInteractor, predictiveSearchClient,
                enrichedProductFetcher, configurationComponent, productRepository);
    }
}
