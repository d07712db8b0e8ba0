/*
 * Runs the two store-locator searches off the main thread and reports back through a host callback
 * interface. A caller sets the public host field, and optionally filters and a result limit,
 * before starting a search. Each start method copies the current settings into a new AsyncTask.
 * The task calls the web service adapter in doInBackground and shows any error message through
 * publishProgress. It then calls the host from onPreExecute and onPostExecute. The settings are
 * copied when the task starts, so changing them afterwards only affects later searches.
 */
package com.taltelin.mobile.storelocator.search;

import android.os.AsyncTask;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Store search
 *
 */
public class StoreLocatorSearch {

    /**
	 * TAG for logging
	 */

    private static final String LOG_TAG = "StoreLocatorWebServiceProcessor";

    private TaltelinContext taltelinContext;

    /**
     * List of store filters
     */

    private String[] storeFilters = null;

    /**
     * Read only when a search starts; if it is null, both tasks skip every host callback but still
     * run the search and show error messages.
     */
    public StoreLocatorWebServiceProcessorHost host;

    /**
     * Used to limit store results, a value of 0 or less uses the default limit.
     */
    private int maxStoreResults;

    private StoreLocatorWebServiceAdapter storeLocatorService;

    /**
     * Constructor sets up context
     *
     * @param taltelinContext
     * @param storeLocatorWebServiceAdapter
     */
    public StoreLocatorSearch(TaltelinContext taltelinContext, StoreLocatorWebServiceAdapter storeLocatorWebServiceAdapter) {
        this.taltelinContext = taltelinContext;
        this.storeLocatorService = storeLocatorWebServiceAdapter;
    }

    /**
     * perform location search async task.
     * 
     * @param locationSearchText
     */

    public void performLocationsSearchAsyncTask(String locationSearchText) {
        // The host is captured now, so a host assigned after this call does not receive this
        // search's callbacks.
        new PerformLocationsSearchAsyncTask(this.host, storeLocatorService, locationSearchText, taltelinContext)
                .execute();
    }


    /**
     * perform Store Search by Location
     *
     * @param location
     * @param fetchBannerMarketsOnly
     */
    public void performStoreSearchByLocationAsyncTask(Location location, boolean fetchBannerMarketsOnly) {
        // The fetchBannerMarketsOnly value is stored in the task's includeCStores field and
        // reaches the adapter's includeCStores argument. The storeFilters array reference and
        // maxStoreResults are captured at this point.
        new PerformStoreSearchByLocationAsyncTask(this.host, storeLocatorService, location, fetchBannerMarketsOnly,
                storeFilters, taltelinContext, maxStoreResults).execute();
    }

    /**
     * set store filters
     * 
     * @param storeFilters
     */
    public void setStoreFilters(String[] storeFilters) {
        if (storeFilters != null) {
            // The array is cloned so later changes by the caller to their own array do not alter
            // the filters that a search sends.
            this.storeFilters = storeFilters.clone();
        } else {
            this.storeFilters = null;
        }
    }

    /**
     * Set the maximum number of store results to retun.
     * 
     * @param maxResults
     */
    public void setMaxStoreResults(int maxResults){
    	// The adapter turns any value of 0 or less into its default limit of "15"; for example, 20
    	// is sent as "20".
    	this.maxStoreResults = maxResults;
    }

    /**
     * Interface to be implemented by instances that want to kick off StoreLocatorWebServiceProcessor
     */
    public interface StoreLocatorWebServiceProcessorHost {

        /**
         * callback invoked while searching for a location
         */
        void searchForLocationInProgress();

        /**
         * callback invoked when search location is complete
         * 
         * @param similarAddresses
         */
        void searchForLocationComplete(List<SimilarAddress> similarAddresses);

        /**
         * callback invoked while searching for a store
         */
        void searchForStoreInProgress();

        /**
         * callback invoked when search store is complete
         */
        void searchForStoreComplete(List<TaltelinStore> stores);

        /**
         * callback invoked when search location encounters error
         */
        void searchForLocationError();

    }

    /********************
     * PRIVATE ASYNC TASKS
     ********************/

    /**
     * perform location search Async task.
     */
    private static class PerformLocationsSearchAsyncTask extends AsyncTask<Void, String, List<SimilarAddress>> {

        private final StoreLocatorWebServiceProcessorHost host;
        private StoreLocatorWebServiceAdapter storeLocatorService;
        private final String locationPhrase;
        private TaltelinContext taltelinContext;

        PerformLocationsSearchAsyncTask(StoreLocatorWebServiceProcessorHost host,
                                        StoreLocatorWebServiceAdapter storeLocatorService,
                                        String locationPhrase,
                                        TaltelinContext taltelinContext) {
            this.host = host;
            this.storeLocatorService = storeLocatorService;
            this.locationPhrase = locationPhrase;
            this.taltelinContext = taltelinContext;
            // Logs the phrase at verbose level on the caller's thread, when the task is built
            // rather than when it runs.
            Log.v(PerformLocationsSearchAsyncTask.class.getSimpleName(), this.locationPhrase);
        }

        @Override
        protected void onPreExecute() {
            if (host != null) {
                host.searchForLocationInProgress();
            }
        }

        @Override
        protected List<SimilarAddress> doInBackground(Void... params) {
            List<SimilarAddress> similarAddresses = null;
            try {
                // The adapter throws ApplicationException on a non-success HTTP code, a null body
                // or an IOException. On success it returns a non-null list, which can be empty.
                similarAddresses = storeLocatorService.searchForLocations(taltelinContext, locationPhrase);
            } catch (ApplicationException e) {
                // Sends the message to onProgressUpdate on the UI thread, while similarAddresses
                // stays null so that onPostExecute reports an error.
                publishProgress(e.getMessage());
            }

            return similarAddresses;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            // Only the first element is read, because publishProgress is always called with a
            // single message.
            String badRequestMessage = text[0];
            GUIUtil.displayMessage(taltelinContext.getApplicationContext(), badRequestMessage);
        }

        @Override
        protected void onPostExecute(List<SimilarAddress> result) {
            if (host != null) {
                // A null result means the search failed. An empty list still counts as a completed
                // search.
                if (result != null) {
                    host.searchForLocationComplete(result);
                } else {
                    host.searchForLocationError();
                }
            }

        }
    }

    /**
     * perform store search by location Async task
     *
     */
    private static class PerformStoreSearchByLocationAsyncTask extends AsyncTask<Void, String, List<TaltelinStore>> {
        private final StoreLocatorWebServiceProcessorHost host;
        private final Location location;
        private final boolean includeCStores;
        private final String[] storeFilters;
        private final TaltelinContext taltelinContext;
        private final int maxStoreResults;
        private final StoreLocatorWebServiceAdapter storeLocatorService;

        PerformStoreSearchByLocationAsyncTask(StoreLocatorWebServiceProcessorHost host,
                                              StoreLocatorWebServiceAdapter storeLocatorService,
                                              Location location,
                                              boolean includeCStores,
                                              String[] storeFilters,
                                              TaltelinContext taltelinContext,
                                              int maxStoreResults) {
            this.host = host;
            this.storeLocatorService = storeLocatorService;
            this.location = location;
            this.includeCStores = includeCStores;
            this.storeFilters = storeFilters;
            this.taltelinContext = taltelinContext;
            this.maxStoreResults = maxStoreResults;
        }

        @Override
        protected void onPreExecute() {
            if (host != null) {
                host.searchForStoreInProgress();
            }
        }

        @Override
        protected List<TaltelinStore> doInBackground(Void... params) {

            // Starting from an empty list means that a failed search still ends in
            // searchForStoreComplete, with zero stores, because this task has no error callback.
            List<TaltelinStore> stores = Collections.emptyList();

            try {
                Set<String> storeFiltersSet;
                if (storeFilters != null) {
                    // A mutable HashSet is built because the adapter removes the "-3" and "-2"
                    // markers from the set it receives. Duplicate filters also collapse here.
                    storeFiltersSet = new HashSet<String>(Arrays.asList(storeFilters));
                } else {
                    storeFiltersSet = Collections.emptySet();
                }
                // With the banner and fuel-center flags set to false, the adapter calls its
                // pharmacy endpoint when the set contains "Pharmacy". Otherwise it uses the
                // markets-and-C-stores query when includeCStores is true, or the markets-only
                // query when it is false.
                stores = storeLocatorService.findStoresNearLocation(taltelinContext,
                        location,
                        storeFiltersSet,
                        false,  // BannerFilter,
                        includeCStores,
                        false,  // Fuel centers filter
                        maxStoreResults);
            } catch(ApplicationException e) {
                publishProgress(e.getMessage());
            } 
            
            return stores;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            // Shows the exception message from doInBackground on the UI thread.
            GUIUtil.displayMessage(taltelinContext.getApplicationContext(), text[0]);
        }

        @Override
        protected void onPostExecute(List<TaltelinStore> locations) {
            Log.d("StoreLocatorWebServiceProcessor,PreformStoreSearchByLocationAsyncTask", "Results count "
                    + locations.size());

            if (host != null) {
                // Receives the stores in the order the adapter returned them.
                host.searchForStoreComplete(locations);
            }
        }
    }
}
