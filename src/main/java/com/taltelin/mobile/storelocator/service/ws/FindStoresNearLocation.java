package com.taltelin.mobile.storelocator.service.ws;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.ApplicationException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Find store near location web service
 *
 *
 */
public class FindStoresNearLocation implements Runnable {
    private final StoreLocatorWebServiceAdapter storeLocatorWebservice;
    /**
     * These fields are per-call state written by execute and read by run on the executor thread. A
     * second execute before run finishes overwrites them.
     */
    private Receiver receiver;
    private TaltelinContext taltelinContext;
    private final Executor executor;
    private final PostExecutionThread mainThread;
    private String banner;
    private String lat;
    private String lng;
    private String departments;
    private String maxResults;
    private String radiusInMiles;
    private String filterParam;
    private String bannerParam;
    private String excludeStoreTypes;
    private String storeType;
    private String open24Hours;

    @Inject FindStoresNearLocation(final Executor executor, final PostExecutionThread mainThread,
                                   final StoreLocatorWebServiceAdapter storeLocatorWebservice){
        this.executor = executor;
        this.mainThread = mainThread;
        this.storeLocatorWebservice = storeLocatorWebservice;
    }

    /**
     * Interface for updating web service observers of change in state
     *
     *
     */
    public interface Receiver {
        /**
         * updates receiver with change in web service state
         *
         * @param findStoresNearLocationLce list {@link ArrayList} {@link TaltelinStore}
         * @param location Location used when searching for stores
         * @param radius Radius used when searching for stores
         *
         */
        void updateFindStoresNearLocation(final Lce<ArrayList<TaltelinStore>> findStoresNearLocationLce,
                                          Location location, String radius);
    }

    /**
     * Executes the web service call (runs asynchronously). The result of the executing the web service is passed to the objected registered as receiver.
     *
     * @param receiver callback for store result
     * @param taltelinContext context used for the web service call
     * @param banner banner locationfinder searches against
     * @param lat latitude for store location
     * @param lng longitude for store location
     * @param filterParam Filter for store locations
     * @param bannerParam Filter for store banner code
     * @param maxResults max results to return
     * @param departments department filter string (default is null)
     * @param storeType store type filter string (default is null)
     * @param radiusInMiles  Mile radius from lat/lng to filter results
     * @param excludeStoreTypes store types to exclude
     */

    public void execute(final Receiver receiver,
                        final TaltelinContext taltelinContext,
                        final String banner,
                        final String lat,
                        final String lng,
                        final String filterParam,
                        final String bannerParam,
                        final String maxResults,
                        @Nullable final String departments,
                        final String storeType,
                        final String radiusInMiles,
                        final String excludeStoreTypes) {
        this.receiver = receiver;
        this.filterParam = filterParam;
        this.bannerParam = bannerParam;
        this.banner = banner;
        this.lat = lat;
        this.lng = lng;
        this.maxResults = maxResults;
        this.departments = departments;
        this.storeType = storeType;
        this.radiusInMiles = radiusInMiles;
        this.taltelinContext = taltelinContext;
        this.excludeStoreTypes = excludeStoreTypes;

        executor.execute(this);

        // The loading update carries an empty Location, because no coordinates are parsed yet. It
        // also carries the radius string exactly as passed in.
        receiver.updateFindStoresNearLocation(Lce.<ArrayList<TaltelinStore>>loading(), new Location(), radiusInMiles);
    }

    @Override public void run() {
        try {
            // The adapter wraps IOException in ApplicationException, so that is the only checked
            // failure handled here.
            List<TaltelinStore> response = storeLocatorWebservice.findStoresNearLocation(taltelinContext,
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
                    excludeStoreTypes);

            handleResponse(response);
        } catch (ApplicationException ae) {
            mainThread.post(() ->
                    updateReceiverWithError(new ApplicationException("Unable to make release modification request", ae)));
        }
    }


    private void handleResponse(List<TaltelinStore> taltelinStores) {
        mainThread.post(() -> {
            if (taltelinStores != null) {
                // The list is copied into an ArrayList because the Receiver's Lce type is declared
                // as ArrayList.
                final ArrayList<TaltelinStore> taltelinStoreArrayList = new ArrayList<>(taltelinStores);

                // lat and lng must be plain decimal strings, for example "39.1" and "-84.5". They
                // are parsed here to build the Location reported with the stores.
                receiver.updateFindStoresNearLocation(
                        Lce.data(taltelinStoreArrayList),
                        new Location(Double.parseDouble(lat), Double.parseDouble(lng)),
                        radiusInMiles);
            } else {
                updateReceiverWithError(
                    new ApplicationException("Null response returned from modification release")
                );
            }
        });
    }

    private void updateReceiverWithError(ApplicationException applicationException) {
        // Errors report an empty Location, the same as the loading update.
        receiver.updateFindStoresNearLocation(Lce.<ArrayList<TaltelinStore>>error(applicationException), new Location(), radiusInMiles);
    }
}
