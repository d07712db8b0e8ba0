/*
 * Holds the query values of one store search, fixed at construction by one of four factory
 * methods. Each factory puts a search kind into either filter or bannerFilter and leaves the other
 * empty. The market factories also derive storeType from two flags and carry the department codes.
 * open24Hours is always null.
 */
package com.taltelin.mobile.storelocator.service.ws;

import androidx.annotation.Nullable;

/**
 * The query values of a store search near a position, by kind of search: fuel centers, markets
 * only (optionally of one banner) or markets and convenience stores. "M" and "C" as store type
 * ask for markets or convenience stores only.
 */
public class StoresNearLocationEndpointHelper {

    /**
     * These are the search kinds, sent as filter for fuel centers or as the banner filter for the
     * two market-wide searches.
     */
    private static final String FUEL_CENTERS = "SearchForFuelLocationsOnly";
    private static final String MARKETS_ONLY = "AllSuperMarkets";
    private static final String MARKETS_AND_C_STORES = "AllSupermarketsAndCStores";

    private final String filter;
    private final String bannerFilter;
    private final String maxResults;
    @Nullable private final String storeType;
    @Nullable private final String open24Hours;
    @Nullable private final String departments;

    /**
     * The constructor is private, so every instance comes from a factory and no field changes
     * afterwards.
     */
    private StoresNearLocationEndpointHelper(String filter, String bannerFilter, String maxResults,
                                             @Nullable String storeType,
                                             @Nullable String departments) {
        this.filter = filter;
        this.bannerFilter = bannerFilter;
        this.maxResults = maxResults;
        this.storeType = storeType;
        this.open24Hours = null;
        this.departments = departments;
    }

    public static StoresNearLocationEndpointHelper forFuelCenters(String maxResults) {
        // A fuel search carries no banner, store type or departments.
        return new StoresNearLocationEndpointHelper(FUEL_CENTERS, "", maxResults, null, null);
    }

    public static StoresNearLocationEndpointHelper forMarketsAndCStores(String departments,
            String maxResults, boolean cStoresOnly, boolean marketsOnly) {
        return new StoresNearLocationEndpointHelper("", MARKETS_AND_C_STORES, maxResults,
                storeType(cStoresOnly, marketsOnly), departments);
    }

    public static StoresNearLocationEndpointHelper forBannerMarketsOnly(String departments,
            String maxResults, boolean cStoresOnly, boolean marketsOnly, String banner) {
        // The given banner key takes the place of the market-wide value, so the search stays
        // within that banner.
        return new StoresNearLocationEndpointHelper("", banner, maxResults,
                storeType(cStoresOnly, marketsOnly), departments);
    }

    public static StoresNearLocationEndpointHelper forMarketsOnly(String departments,
            String maxResults, boolean cStoresOnly, boolean marketsOnly) {
        return new StoresNearLocationEndpointHelper("", MARKETS_ONLY, maxResults,
                storeType(cStoresOnly, marketsOnly), departments);
    }

    @Nullable
    private static String storeType(boolean cStoresOnly, boolean marketsOnly) {
        if (marketsOnly) {
            return "M";
        }
        return cStoresOnly ? "C" : null;
    }

    public String getFilter() {
        return filter;
    }

    public String getBannerFilter() {
        return bannerFilter;
    }

    public String getMaxResults() {
        return maxResults;
    }

    @Nullable
    public String getStoreType() {
        return storeType;
    }

    @Nullable
    public String getOpen24Hours() {
        return open24Hours;
    }

    @Nullable
    public String getDepartments() {
        return departments;
    }
}
