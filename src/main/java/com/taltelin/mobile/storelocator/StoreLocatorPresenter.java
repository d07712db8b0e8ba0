/*
 * Drives the store locator screen by turning a typed query or the device location into a
 * coordinate search and pushing the stores that come back to an attached view. Typed text goes
 * first to findSimilar; one usable address leads to findStoresNearEndpoint, and several are handed
 * to the view to choose from. Both services call back into this object through updateFindSimilar
 * and updateFindStoresNearLocation. State is shared through static StoreLocatorCache fields:
 * searches read the filters, the fuel and c-store flags and the search string, and the results
 * callback writes lastResults. attachView has to run before anything can be shown.
 */
package com.taltelin.mobile.storelocator;

import com.taltelin.bedrock.telemetry.Telemetry;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StoreSearchScenario;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.FacilityType;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.service.LocationClient;
import com.taltelin.mobile.storelocator.service.CurrentLocationProvider;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar;
import com.taltelin.mobile.storelocator.service.ws.FindStoresNearLocation;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementing both service Receiver interfaces lets the presenter pass itself as the callback
 * target on each execute call, so every search result returns through the update methods below.
 */
public class StoreLocatorPresenter implements StoreLocatorContract.Presenter,
                                              FindSimilar.Receiver,
                                              FindStoresNearLocation.Receiver {

    private final String LOG_TAG    = "STORE_LOCATOR_PRESENTER";

    /**
     * Sent as the maxResults argument of every search this class starts itself.
     */
    public static final String   MAX_RESULTS           = "100";

    /**
     * Used whenever findStoresNearEndpoint gets a null radius, which is the case for every first
     * search started here.
     */
    public static final String   DEFAULT_RADIUS_IN_MILES = "20";
    /**
     * The wider radius for a single retry after an empty result; the retry check compares against
     * this exact string, so a second empty result at this radius ends in an error instead of
     * another search.
     */
    public static final String   ALT_RADIUS_IN_MILES = "90";

    /**
     * These three values go to the store search service: FUEL_CENTERS in one argument slot for
     * fuel searches, and one of the other two in a different slot depending on whether c-stores
     * are included.
     */
    private final String  MARKETS_AND_C_STORES = "AllSupermarketsAndCStores";
    private final String  MARKETS_ONLY         = "AllSuperMarkets";
    private final String  FUEL_CENTERS         = "SearchForFuelLocationsOnly";

    /**
     * Supplies the application context for strings and location lookup, and the banner key sent
     * with each store search.
     */
    private TaltelinContext taltelinContext;
    /**
     * Null until attachView runs; most view calls below check for null first so results can still
     * be cached without a screen.
     */
    private @Nullable StoreLocatorContract.View view;

    // Fields for optimization of search results display
    public Date lastDisplayDate = null;
    /**
     * Set together with lastDisplayDate in updateDisplay after the map is redrawn, and compared
     * against the next cached result to choose between an animated move and a redraw at the same
     * place.
     */
    public Location lastDisplayedLocation = null;

    // Services
    private final FindSimilar findSimilar;
    /**
     * Both services are injected and reused across searches; each execute call passes this
     * presenter as the receiver.
     */
    private final FindStoresNearLocation findStoresNearLocation;


    /**
     * Built by StoreLocatorPresenter_Factory with dependencies from the injection graph.
     */
    @Inject
    public StoreLocatorPresenter(TaltelinContext taltelinContext, FindSimilar findSimilar,
                                 FindStoresNearLocation findStoresNearLocation) {
        this.taltelinContext = taltelinContext;
        this.findSimilar = findSimilar;
        this.findStoresNearLocation = findStoresNearLocation;
    }

    @Override
    public void attachView(@NotNull StoreLocatorContract.View view) {
        // Replaces any previously attached view.
        this.view = view;
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void setLocatorAdapterLastDisplayDate(@Nullable Date date) {
        // Setting null makes the next updateDisplay redraw the map, because needsRedisplay returns
        // true for a null stamp.
        this.lastDisplayDate = date;
    }

    @Override
    public void updateDisplayWithCachedValues() {
        // Cached results are shown without a new request; with no cache, a geolocation search
        // starts only when location is enabled for the view's activity, and otherwise nothing
        // happens.
        if (StoreLocatorCache.lastResults != null) {
            // Don't animate between the results in case we have resumed
            updateDisplay(false, StoreLocatorCache.lastResults);

        }
        else  {
            if (view != null && PermissionUtil.isLocationEnabled(view.getActivity())) {
                findStoresNearCurrentLocation();
            }
        }
    }

    @Override
    public void findStoresNearSearchQuery(String query) {
        // The raw text is cached before cleaning, so the analytics search term records what the
        // user entered rather than the cleaned query.
        StoreLocatorCache.setCurrentSearchString(query);
        query = StringUtil.trimFrontAndRearSpecChars(query);
        query = StringUtil.replaceSpecCharForAddress(query);
        // An empty query after cleaning has already shown a toast inside validateSearchQuery, so
        // nothing more is done.
        if (!validateSearchQuery(query)) {
            return;
        }
        // Matching the localized current-location label case-insensitively sends the search down
        // the geolocation path instead of address lookup.
        if (query.equalsIgnoreCase(
                                taltelinContext.getApplicationContext().getString(
                                                                                com.taltelin.mobile.R.string.current_location))) {
            findStoresNearCurrentLocation();
        }
        else {
            // The address lookup answers asynchronously through updateFindSimilar.
            findSimilar.execute(this, taltelinContext, query, 0);
        }

    }

    /**
     * Finds the device's current location and searches for stores near it.
     */
    @Override
    public void findStoresNearCurrentLocation() {
        // This will attempt to acquire the current device location and update the UI with the
        // handler logic below.
        LocationClient locationClient = new LocationClient() {

            // CurrentLocationProvider calls these handlers as the location lookup progresses; only
            // one of found, cancelled or no-providers is expected to end it.
            @Override
            public void handleStartingSearchForCurrentLocation() {
                if (view != null) {
                    view.showProgress(R.string.store_locator_finding_current_location);
                }
            }

            @Override
            public void handleCurrentLocationFound(Location location) {
                if (view != null) {
                    view.hideProgress();
                }

                // The marker string is read back in updateFindStoresNearLocation to pick the map
                // update mode and the geolocation analytics term, so it must match that check
                // exactly.
                StoreLocatorCache.setCurrentSearchString("geolocation");
                // Only latitude and longitude are copied into a new Location for the search.
                Location latForLocation =
                        new Location(location.getLatitude(), location.getLongitude());
                // Uses the filters and flags cached at the moment the location arrives, with a
                // null radius so the default applies.
                findStoresNearEndpoint(latForLocation,
                                       getFilteredServices(),
                                       StoreLocatorCache.includeCstores,
                                       StoreLocatorCache.fuelLocationsOnly,
                                       MAX_RESULTS,
                                       null);
            }

            @Override
            public void handleCancelSearchForCurrentLocation() {
                view.hideProgress();
            }

            @Override
            public void noLocationProvidersAvailable() {
                if (view != null) {
                    view.hideProgress();
                    view.makeToast(R.string.provider_location_no_providers_enabled);
                }
            }
        };

        // A new provider is made for each request; results arrive only through the client
        // callbacks above.
        new CurrentLocationProvider().findCurrentLocation(taltelinContext.getApplicationContext(),
                                                          locationClient);
    }

    @Override
    public void updateLastRequestWithNewFilters() {
        // Reruns the last searched location with the current filters; without earlier results it
        // does nothing.
        if (StoreLocatorCache.lastResults != null) {
            findStoresNearEndpoint(StoreLocatorCache.lastResults.location,
                                   getFilteredServices(),
                                   StoreLocatorCache.includeCstores,
                                   StoreLocatorCache.fuelLocationsOnly,
                                   MAX_RESULTS,
                                   null);
        }

    }

    @Override
    public void updateFindSimilar(Lce<List<SimilarAddress>> result) {
        // if we did not get an error back then we have data from the
        // FindSimilar Service to process.
        if (result.hasData()) {
            // Results with neither data nor error, such as a loading state, fall through both
            // branches and change nothing.
            List<SimilarAddress> searchResults = result.getData();
            if (searchResults != null) {

                // if there were no similar addresses to the search term entered then display
                // a dialog message indicating that the address could not be found
                if (searchResults.isEmpty()) {
                    if (view != null) {
                        view.displayLocationNotFoundAlert();
                        view.hideProgress();
                    }
                }
                else {
                    // if there was only one address in our list of hits and the name
                    // of the result is actually United States then tag this as an invalid search
                    // for entire country
                    if (searchResults.size() == 1) {
                        SimilarAddress similarAddress = searchResults.get(0);
                        if ("United States".equalsIgnoreCase(similarAddress.getName())) {
                            if (view != null) {
                                view.displayLocationNotFoundAlert();
                                view.hideProgress();
                            }
                        }
                        else {

                            // The single match's coordinates are copied into a new Location and
                            // searched with the cached filters and the default radius.
                            findStoresNearEndpoint(
                                                   new Location(
                                                                similarAddress.getLocation().getLatitude(),
                                                                similarAddress.getLocation().getLongitude()),
                                                   getFilteredServices(),
                                                   StoreLocatorCache.includeCstores,
                                                   StoreLocatorCache.fuelLocationsOnly,
                                                   MAX_RESULTS,
                                                   null);

                        }
                    }
                    else {
                        // Two or more matches are handed to the view to choose from; no store
                        // search starts here.
                        if (view != null) {
                            view.hideProgress();
                            view.handleMultipleOptions(searchResults);
                        }
                    }
                }
            }
        }
        else if (result.hasError()) {
            // A lookup error clears progress and shows the generic error on the view.
            if (view != null) {
                view.hideProgress();
                view.showErrorMessage();
            }
        }
    }

    @Override
    public void findStoresNearEndpoint(Location location,
                                       Set<String> allServices,
                                       boolean cstores,
                                       boolean fuel,
                                       String maxResults,
                                       @Nullable String radius) {

        // Progress is shown before the request and cleared in the results callback.
        if (view != null) {
            view.showProgress(R.string.store_locator_loading_stores_text);
        }

        Set<String> services;
        // A null set becomes an empty set, so the join below produces an empty string instead of
        // failing.
        if (allServices == null) {
            services = Collections.emptySet();
        }
        else {
            services = allServices;
        }

        // At least one fraction digit, so a whole coordinate such as 39 goes out as "39.0". The
        // default number format also keeps at most three fraction digits (39.10315 becomes
        // "39.103") and uses a period as the decimal separator whatever the device locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMinimumFractionDigits(1);
        String latitude = numberFormat.format(location.getLatitude());
        String longitude = numberFormat.format(location.getLongitude());

        // Fuel searches send FUEL_CENTERS, pass null for the service codes and the market flag,
        // and ignore both the department filters and the c-store flag.
        if (fuel) {
            findStoresNearLocation.execute(this,
                                        taltelinContext,
                                        taltelinContext.getBanner().getBannerKey(),
                                        latitude,
                                        longitude,
                                        FUEL_CENTERS,
                                        "",
                                        maxResults,
                                        null,
                                        null,
                                        radius != null ? radius : DEFAULT_RADIUS_IN_MILES,
                                        "");

        }
        else {

            // First to see if we need to parse out the -2 in the services list for the markets
            // services list.
            boolean markets = services.contains("-2");
            // The code -2 in the filter set stands for markets: it is taken out of the joined list
            // and sent as the separate flag M; for example {"-2", "05"} sends services "05" with
            // flag "M". The removal changes the given set in place; getFilteredServices builds a
            // new set on each call.
            if (markets) {
                services.remove("-2");
            }

            // The two branches differ only in the search type, MARKETS_AND_C_STORES or
            // MARKETS_ONLY; the joined service codes, market flag, radius and facility type are
            // the same.
            if (cstores) {
                findStoresNearLocation.execute(this,
                                               taltelinContext,
                                               taltelinContext.getBanner().getBannerKey(),
                                               latitude,
                                               longitude,
                                               "",
                                               MARKETS_AND_C_STORES,
                                               maxResults,
                                               StringUtils.join(services, ","),
                                               markets ? "M" : null,
                                               radius != null ? radius : DEFAULT_RADIUS_IN_MILES,
                                               FacilityType.I.getValue());
            }
            else {
                findStoresNearLocation.execute(this,
                                               taltelinContext,
                                               taltelinContext.getBanner().getBannerKey(),
                                               latitude,
                                               longitude,
                                               "",
                                               MARKETS_ONLY,
                                               maxResults,
                                               StringUtils.join(services, ","),
                                               markets ? "M" : null,
                                               radius != null ? radius : DEFAULT_RADIUS_IN_MILES,
                                               FacilityType.I.getValue());
            }
        }
    }

    /**
     * The results callback for every store search; location and radius are those reported with the
     * result and are used for the empty-result retry.
     */
    @Override
    public void updateFindStoresNearLocation(Lce<ArrayList<TaltelinStore>> result, Location location, String radius) {
        // Date and location of the previous results are captured before the cache is overwritten,
        // since they are compared with the new results below.
        Date previousDate = StoreLocatorCache.lastResults == null
                ? null
                : StoreLocatorCache.lastResults.createdAt;
        Location previousLocation = StoreLocatorCache.lastResults == null
                ? null : StoreLocatorCache.lastResults.location;

        // if we did not get an error back then we have new data from the
        // FindStoresNearLocation Service to process.
        if (result.hasData()) {
            // store our last result in our shared StoreLocatorCache instance so
            // we can retrieve this later
            StoreLocatorCache.lastResults =
                new StoreLocatorCacheResults(UserAction.CURRENT_LOCATION,
                                             usingFilters(),
                                             location,
                                             result.getData());

            if (view != null) {
                view.hideProgress();
            }

            // The cache is replaced before this check, tagged CURRENT_LOCATION whatever started
            // the search, with usingFilters recorded beside it.
            if(result.getData() != null) {
                // An empty result at the default radius starts one retry at the wider radius; for
                // example an empty result at "20" searches again at "90", and an empty result at
                // "90" reports the error. The map, list and analytics steps below still run for
                // the empty result.
                if(result.getData().isEmpty()) {
                    // Retry with the wider radius before reporting an error
                    if(!radius.equals(ALT_RADIUS_IN_MILES)) {
                        findStoresNearEndpoint(
                                       location,
                                       getFilteredServices(),
                                       StoreLocatorCache.includeCstores,
                                       StoreLocatorCache.fuelLocationsOnly,
                                       MAX_RESULTS,
                                       ALT_RADIUS_IN_MILES);
                    }
                    else {
                       view.nearLocationError();
                    }
                }

                // lets decide if we should update our display (map and list views)
                if (needsRedisplay(StoreLocatorCache.lastResults, previousDate)) {
                    // Whether the location is the same as in the previous load
                    boolean isSameLocation =
                            StoreLocatorCache.lastResults.location.equals(previousLocation);
                    if (view != null) {
                        // A geolocation search always updates the map with false and true; a typed
                        // search passes the same-location flag first and false second.
                        if (StoreLocatorCache.currentSearchString.equals("geolocation")) {
                            view.updateMap(false, true);
                        }
                        else {
                            view.updateMap(isSameLocation,
                                           false);
                        }
                    }
                }

                if (view != null) {
                    // The list is refreshed for every non-null result, even when the map is not.
                    view.updateList();
                }

                // Analytics are sent for every result with non-null data, including an empty one
                // that triggers a retry.
                sendStoreSearchScenario(
                        StoreLocatorCache.currentSearchString,
                        StoreLocatorCache.fuelLocationsOnly,
                        StoreLocatorCache.currentSearchString.equals("geolocation"));
            }


        }
        else if (result.hasError()) {
            if (view != null) {
                view.hideProgress();
                view.showErrorMessage();
            }
        }
    }

    /**
     * Builds the store search analytics event: a geolocation search is recorded with the
     * Geolocation term, otherwise the cached search text; the fuel flag picks both the page and
     * the component name.
     */
    private void sendStoreSearchScenario(String searchString, boolean fuelLocationsOnly,
            boolean geolocation) {

        AnalyticsObject.StoreSearchTerm storeSearchTerm =
                (geolocation ? AnalyticsObject.StoreSearchTerm.Geolocation.INSTANCE : new AnalyticsObject.StoreSearchTerm.SearchText(
                        searchString));

        AnalyticsPageName.StoreLocator pageName;
        ComponentName termName;
        if (fuelLocationsOnly) {
            pageName = AnalyticsPageName.StoreLocator.FuelTab.INSTANCE;
            termName = ComponentName.Fuel.INSTANCE;
        }
        else {
            pageName = AnalyticsPageName.StoreLocator.StoresTab.INSTANCE;
            termName = ComponentName.Stores.INSTANCE;
        }

        StoreSearchScenario scenario =
                new StoreSearchScenario(pageName, termName, storeSearchTerm, geolocation);

        // Recorded through the shared Telemetry instance rather than an injected analytics
        // manager.
        Telemetry.INSTANCE.record(scenario);
    }

    /**
     * Returns a new mutable set of the cached department codes, with duplicates collapsed, or an
     * empty set when no filters are stored.
     */
    @Override
    public Set<String> getFilteredServices() {
        String[] filters = StoreLocatorCache.getDepartmentFilterCodes();
        return filters != null ?
                new HashSet<>(Arrays.asList(filters)) :
                Collections.<String>emptySet();
    }
    
    /**
     * True only when filter codes exist and at least one is present; an empty array counts as no
     * filters.
     */
    private boolean usingFilters() {
        String[] departmentFilterCodes = StoreLocatorCache.getDepartmentFilterCodes();
        return departmentFilterCodes != null && departmentFilterCodes.length > 0;
    }
    
    /**
     * Used only to replay cached results; the map is redrawn only when the results are newer than
     * the last display, while the list is always redrawn.
     */
    private void updateDisplay(boolean animateBetweenPoints, StoreLocatorCacheResults s) {

        if (needsRedisplay(s, lastDisplayDate)) {
            // Check if our location is the same as the last displayed one
            boolean isSameLocation = s.location.equals(lastDisplayedLocation);

            if (view != null) {
                view.updateMapDisplay(animateBetweenPoints, s, isSameLocation);
            }

            // Save date stamp and location for comparison on the next display
            lastDisplayDate = s.createdAt;
            // The stamps change only when the map was redrawn, so an unchanged cache replayed
            // twice leaves them as they were.
            lastDisplayedLocation = s.location;
        }

        if (view != null) {
            view.updateListDisplay(animateBetweenPoints, s, false);
        }
    }

    /**
     * Checks whether the results are newer than the given display date stamp.
     *
     * @param newResults - the latest  results.
     * @param stamp - map/list date stamp.
     * @return true if there is no stamp or the results were created after it.
     */
    private boolean needsRedisplay(StoreLocatorCacheResults newResults, Date stamp) {
        // after is strict, so results with the same creation time as the stamp do not redraw.
        return stamp == null || newResults.createdAt.after(stamp);
    }

    /**
     * Rejects only null or zero-length text; a string of spaces passes this check.
     */
    public boolean validateSearchQuery(String searchQuery) {

        // The search_string parameter can't be null
        if (searchQuery == null || searchQuery.length() == 0) {
            if (view != null) {
                view.makeToast(R.string.store_locator_no_search_value_entered_text);
            }
            return false;
        }

        return true;
    }

}
