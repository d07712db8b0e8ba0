package com.taltelin.mobile.itemcache.service.ws;

import com.taltelin.mobile.commons.domains.EnrichedProduct;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import commons.service.RecommendedProductsService;
import retrofit2.Response;

/**
 * Reads the signed-in customer's usuals from the recommended-products service for the item cache.
 */
public class RecommendedProductWebServiceAdapter {

    private final RecommendedProductsService recommendedProductsService;

    @Inject
    public RecommendedProductWebServiceAdapter(RecommendedProductsService recommendedProductsService) {
        this.recommendedProductsService = recommendedProductsService;
    }

    /**
     * The customer's usuals, fetched on the calling thread; null when the service could not be
     * reached or refused.
     */
    public List<EnrichedProduct> fetchUsuals() {
        try {
            Response<List<EnrichedProduct>> response = recommendedProductsService.getUsuals().execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
