/*
 * Builds the catalog API from the shared Retrofit and wraps it, together with the search event
 * helper, in a PredictiveSearchClient; Dagger feeds providesPredictiveSearchClient the API that
 * providesProductCatalogApi returns.
 */
package com.taltelin.mobile.productcatalog.dagger;

import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.commons.service.ProductSearchEventHelper;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * Provides the product catalog service and the predictive (type-ahead) product search made on it.
 */
@Module
public class EnrichedProductCatalogModule {

    @Provides
    ProductCatalogApi providesProductCatalogApi(Retrofit retrofit) {
        return retrofit.create(ProductCatalogApi.class);
    }

    /**
     * Unscoped, so each injection gets a new client.
     */
    @Provides
    PredictiveSearchClient providesPredictiveSearchClient(ProductCatalogApi productCatalogApi,
                                                          ProductSearchEventHelper productSearchEventHelper) {
        return new PredictiveSearchClient(productCatalogApi, productSearchEventHelper);
    }
}
