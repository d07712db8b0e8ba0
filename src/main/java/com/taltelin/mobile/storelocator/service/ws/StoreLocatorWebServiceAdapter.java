package com.taltelin.mobile.storelocator.service.ws;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil;
import com.taltelin.mobile.store.contract.SimilarLocationsContract;
import com.taltelin.mobile.store.contract.StoreContract;
import com.taltelin.mobile.store.contract.StoreResultsContract;
import com.taltelin.mobile.store.model.FacilityType;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.storelocator.R;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

/**
 * StoreLocatorWebServiceAdapter
 *
 */
public class StoreLocatorWebServiceAdapter {

    private static StoreLocatorWebServiceAdapter INSTANCE;

    private StoreLocatorService storeLocatorService;

    /**
     * "15" is the store count sent when the caller passes 0 or less.
     */
    private static final String MAX_RESULTS = "15";
    /**
     * This value is also sent as the search radius: "15" in the radiusInMiles parameter.
     */
    private static final int MAX_KROGERSTORE_RESULTS = 15;
    private static final String ERROR_FIND_SIMILAR_ENDPOINT_NAME = "findSimilar";

    /**
     * Exposes a constructor to dagger.
     * @param storeLocatorService
     */
    @Inject
    public StoreLocatorWebServiceAdapter(StoreLocatorService storeLocatorService) {
        this.storeLocatorService = storeLocatorService;
    }

    /**
     * Search for associated locations
     *
     * @param taltelinContext
     * @param locationPhrase
     * @return list of {@link SimilarAddress}
     * @throws ApplicationException
     */
    public List<SimilarAddress> searchForLocations(final TaltelinContext taltelinContext, final String locationPhrase)
            throws ApplicationException {
        Response<SimilarLocationsContract, ErrorResponse> response;
        try {
            // The request runs synchronously through execute(), so this method must be called off
            // the main thread.
            response = storeLocatorService.findSimilar(taltelinContext.getBanner().getBannerKey(),
                    locationPhrase).execute();
            // On a non-success status, analytics is sent first. The server's detail message is
            // used when an error body exists, otherwise the generic HTTP error string.
            if (!response.isSuccessful()) {
                sendErrorAnalytics(taltelinContext, response.code());
                ErrorResponse errorResponse = response.error();
                final String errorMessage = errorResponse != null ? errorResponse.getDetailMessage() :
                        taltelinContext.getApplicationContext().getString(R.string.http_response_error);
                throw new ApplicationException(errorMessage);
            }

            SimilarLocationsContract similarLocationResults = response.body();
            // A successful response with no body is treated as an error here. The store search
            // instead returns an empty list.
            if (similarLocationResults == null) {
                throw new ApplicationException(taltelinContext.getApplicationContext().getString(R.string
                        .http_response_error));
            }
            return FindSimilar.mapToSimilarAddressCollection(similarLocationResults);
        } catch (IOException e) {
            // IOException is rethrown with its own message plus the generic HTTP error string.
            throw new ApplicationException(e.getMessage(), taltelinContext.getApplicationContext()
                    .getString(R.string.http_response_error));
        }
    }


    /**
     * Failures are reported under the CreateAccount Step4 page with the endpoint name and the
     * status code as text, for example 404 becomes "404".
     */
    private void sendErrorAnalytics(final TaltelinContext taltelinContext, int code) {
        RegistrationAnalyticsUtil.Companion.registrationAnalyticCaseRegistrationError(
                AnalyticsPageName.CreateAccount.Step4.INSTANCE,
                taltelinContext.getApplicationContext().getString(R.string.store_locator_no_long_lat_found),
                ERROR_FIND_SIMILAR_ENDPOINT_NAME,
                Integer.toString(code));
    }

    /**
     * Performs a web service call to get store information based on Location.
     *
     * @param taltelinContext contains Banner
     * @param location   Location used when searching for stores
     * @param filters        Filter for store locations
     * @param bannerFilter   Limits results to the markets of the current banner
     * @param includeCStores Allows C-Store
     * @param fuelCenters    Filter for just Fuel Centers ONLY
     * @param maxStoreResults max results to return, 0 or less uses the default
     * @return list of {@link TaltelinStore}
     * @throws ApplicationException wraps IOException
     */
    public List<TaltelinStore> findStoresNearLocation(final TaltelinContext taltelinContext,
                                                    Location location,
                                                    Set<String> filters,
                                                    boolean bannerFilter,
                                                    boolean includeCStores,
                                                    boolean fuelCenters,
                                                    int maxStoreResults)
            throws ApplicationException {
        try {
            // Ensure filters is not null
            if (filters == null) {
                filters = Collections.emptySet();
            }

            // This is the US-locale number format with at least one fraction digit and at
            // most three. For example, 39 becomes "39.0" and 39.12345 becomes "39.123", whatever
            // the device locale.
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
            nf.setMinimumFractionDigits(1);
            String latitudeStr = nf.format(location.getLatitude());
            String longitudeStr = nf.format(location.getLongitude());

            String maxStoreResultsStr = MAX_RESULTS;
            // For example, 0 or -1 gives "15", and 25 gives "25".
            if (maxStoreResults <= 0) {
            	maxStoreResultsStr = MAX_RESULTS;
            } else {
            	maxStoreResultsStr = String.valueOf(maxStoreResults);
            }


            // Pharmacy
            if (filters.contains("Pharmacy")) {
                // A "Pharmacy" filter overrides every other flag. Latitude and longitude are sent
                // together as one "lat,lng" parameter.
                final Response<ResponseBody, ErrorResponse> pharmacyStoreResultContractResponse = storeLocatorService
                        .pharmacyStoreLocations(taltelinContext.getBanner()
                                .getBannerKey(), latitudeStr + "," + longitudeStr).execute();
                if (pharmacyStoreResultContractResponse.isSuccessful()) {
                    // The pharmacy body is parsed straight into TaltelinStore objects and does not
                    // go through StoreMapper.
                    return JsonHelper.parse(pharmacyStoreResultContractResponse.body().string(),
                            TypeToken.getParameterized(List.class, TaltelinStore.class).getType());
                } else {
                    throw new ApplicationException(taltelinContext.getApplicationContext()
                            .getString(R.string.http_response_error));
                }

            } else { // Non-Pharmacy
                String storeType = "";
                // The radius is always "15", taken from the result-count constant.
                final String radius = String.valueOf(MAX_KROGERSTORE_RESULTS);
                final StoresNearLocationEndpointHelper endpointHelper;
                // The fuel-centre option takes precedence. On that path the markers stay in the
                // filter set and storeType stays "".
                if (fuelCenters) {
                    endpointHelper =
                            StoresNearLocationEndpointHelper.forFuelCenters(maxStoreResultsStr);
                } else {
                    // This value is passed in the excludeStoreTypes position of the call below,
                    // not in the storeType position.
                    storeType = FacilityType.I.getValue();
                    // Take the "-3" marker out of the filters and pass it on as a flag
                    boolean c_store = filters.contains("-3");
                    if(c_store){
                        // This changes the caller's set. The markers become flags instead of being
                        // joined into the filter string. For example, {"-3", "X"} gives c_store =
                        // true and the filter "X".
                        filters.remove("-3");
                    }
                    // Take the "-2" marker out of the filters and pass it on as a flag
                    boolean b_store = filters.contains("-2");
                    if(b_store){
                        filters.remove("-2");
                    }

                    // includeCStores is checked first, so bannerFilter only matters when
                    // includeCStores is false.
                    if (includeCStores) {
                        endpointHelper = StoresNearLocationEndpointHelper
                                .forMarketsAndCStores(StringUtils.join(filters, ","),
                                        maxStoreResultsStr,
                                        c_store,
                                        b_store);
                    } else if (bannerFilter) {
                        // only Banner Markets
                        String banner = taltelinContext.getBanner().getBannerKey();
                        endpointHelper = StoresNearLocationEndpointHelper
                                .forBannerMarketsOnly(StringUtils.join(filters, ","),
                                        maxStoreResultsStr,
                                        c_store,
                                        b_store,
                                        banner);
                    } else {

                        // only markets
                        endpointHelper = StoresNearLocationEndpointHelper
                                .forMarketsOnly(StringUtils.join(filters, ","),
                                        maxStoreResultsStr,
                                        c_store,
                                        b_store);
                    }
                }
                // The string overload performs the request. The helper supplies the filter, banner
                // filter, max results, store type, 24-hour flag and departments.
                return findStoresNearLocation(taltelinContext,
                        taltelinContext.getBanner().getBannerKey(),
                        latitudeStr,
                        longitudeStr,
                        endpointHelper.getFilter(),
                        endpointHelper.getBannerFilter(),
                        endpointHelper.getMaxResults(),
                        endpointHelper.getStoreType(),
                        endpointHelper.getOpen24Hours(),
                        endpointHelper.getDepartments(),
                        radius,
                        storeType);
            }
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage(), taltelinContext.getApplicationContext()
                    .getString(R.string.http_response_error));
        }
    }

    /**
     * Performs a web service call to get store information based on Location.
     *
     * @param banner         Banner locationfinder searches against
     * @param lat            latitude for store location
     * @param lng            longitude for store location
     * @param filterParam    Filter for store locations
     * @param bannerParam    Filter for store banner code
     * @param maxResults     max results to return
     * @param storeType      store type filter string (default is null)
     * @param open24Hours    show 24 hr stores only
     * @param departments    department filter string (default is null)
     * @param radiusInMiles  Mile radius from lat/lng to filter results
     * @param excludeStoreTypes  store types to exclude
     * @return list of {@link TaltelinStore}
     * @throws ApplicationException wraps IOException
     */
    public List<TaltelinStore> findStoresNearLocation(final TaltelinContext taltelinContext,
                                                    final String banner,
                                                    final String lat,
                                                    final String lng,
                                                    final String filterParam,
                                                    final String bannerParam,
                                                    final String maxResults,
                                                    final String storeType,
                                                    final String open24Hours,
                                                    final String departments,
                                                    final String radiusInMiles,
                                                    final String excludeStoreTypes)
            throws ApplicationException {
         try {
            return handleStoreResultsResponse(taltelinContext,
                    storeLocatorService.searchNearLocation(
                     banner,
                     lat,
                     lng,
                     filterParam,
                     bannerParam,
                     maxResults,
                     storeType,
                     open24Hours,
                     departments,
                     radiusInMiles,
                     excludeStoreTypes
            ).execute());
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage(), taltelinContext.getApplicationContext()
                    .getString(R.string.http_response_error));
        }
    }

    private List<TaltelinStore> handleStoreResultsResponse(final TaltelinContext taltelinContext,
                                                         Response<StoreResultsContract, ErrorResponse> response)
            throws ApplicationException {
        // Same error rule as searchForLocations, but no analytics event is sent.
        if (!response.isSuccessful()) {
            ErrorResponse errorResponse = response.error();
            final String errorMessage = errorResponse != null ? errorResponse.getDetailMessage() :
                    taltelinContext.getApplicationContext().getString(R.string.http_response_error);
            throw new ApplicationException(errorMessage);
        }
        StoreResultsContract storeResultsContract = response.body();
        // A successful response with no body yields an empty list, not an error.
        if (storeResultsContract == null) {
            return Collections.emptyList();
        }

        List<StoreContract> storeList = storeResultsContract.getStoreContracts();
        StoreMapper storeMapper = new StoreMapper();
        List<TaltelinStore> taltelinStores = new ArrayList<>();
        // Each contract is converted to a Store and then mapped to a TaltelinStore, keeping the
        // response order.
        for (StoreContract storeContract : storeList) {
            taltelinStores.add(storeMapper.map(Store.from(storeContract)));
        }

        return taltelinStores;
    }

    /**
     * Performs a web service call to obtain detailed store information of a single TaltelinStore based
     * upon the store ID.
     *
     * @param taltelinContext contains banner
     * @param storeId     Store Number
     * @param storeDetail store details filter
     * @return A {@link TaltelinStore} with added store details based on storeDetail field
     * @throws ApplicationException
     */
    public TaltelinStore getTaltelinStoreInfo(final TaltelinContext taltelinContext,
                                          final String storeId,
                                          final String storeDetail) throws ApplicationException {
        try {
            final Response<StoreContract, ErrorResponse> response =
                    storeLocatorService.storeInfo(taltelinContext.getBanner().getBannerKey(), storeId, storeDetail)
                    .execute();

            if (response.isSuccessful()) {
                StoreContract contract = response.body();
                // A successful response with no body is an error here, because a single store is
                // required.
                if (contract == null) {
                    throw new ApplicationException(taltelinContext.getApplicationContext()
                            .getString(R.string.http_response_error));
                }

                StoreMapper storeMapper = new StoreMapper();
                return storeMapper.map(Store.from(contract));
            } else {
                ErrorResponse errorResponse = response.error();
                final String errorMessage = errorResponse != null ? errorResponse.getDetailMessage() :
                        taltelinContext.getApplicationContext().getString(R.string.http_response_error);
                throw new ApplicationException(errorMessage);
            }
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage(), taltelinContext.getApplicationContext()
                    .getString(R.string.http_response_error));
        }
    }
}
