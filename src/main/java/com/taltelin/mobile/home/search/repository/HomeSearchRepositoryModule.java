/*
 * Binds the search feature's repository interfaces to concrete classes. It builds the search
 * repository from seven collaborators and the previous-searches repository from the preferences
 * manager. It also supplies the predictive text filter, which the search repository method takes
 * as one of its inputs.
 */
package com.taltelin.mobile.home.search.repository;

import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.home.search.ProductConverterCoInteractor;
import com.taltelin.mobile.krogerabacus.AbacusClient;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.search.PredictiveTextItemsFilter;

import dagger.Provides;
import dagger.Reusable;

/**
 * Dagger module to provide dependencies needed for HomeSearch.
 */
@dagger.Module
public class HomeSearchRepositoryModule {

    /**
     * Provides the search repository.
     */
    @Provides
    @Reusable
    SearchRepository provideSearchRepository(SearchClient searchClient,
                                             TaltelinBanner taltelinBanner,
                                             UserModalityManager userModalityManager,
                                             ProductConverterCoInteractor productConverterCoInteractor,
                                             PredictiveTextItemsFilter predictiveTextItemsFilter,
                                             ProductManager productManager, AbacusClient abacusClient) {
        // Every argument arrives already resolved and is passed on in order to the
        // implementation's constructor.
        return new SearchRepositoryImpl(searchClient, taltelinBanner, userModalityManager,
                productConverterCoInteractor, predictiveTextItemsFilter, productManager, abacusClient);
    }

    /**
     * Provides the previous searches repository.
     */
    @Provides
    @Reusable
    PreviousSearchesRepository providePreviousSearchRepository(TaltelinPreferencesManager taltelinPreferencesManager) {
        return new ProductSearchHistoryRepository(taltelinPreferencesManager);
    }

    @Provides
    @Reusable
    PredictiveTextItemsFilter providePredictiveTextItemsFilter(TaltelinContext context) {
        // Only the context comes from the graph; the constructor's second argument is always null
        // here.
        return new PredictiveTextItemsFilter(context,  null);
    }
}
