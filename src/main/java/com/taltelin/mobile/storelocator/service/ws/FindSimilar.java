package com.taltelin.mobile.storelocator.service.ws;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.contract.SimilarLocationsContract;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.ApplicationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Find similar web service
 *
 */
public class FindSimilar implements Runnable {
    private final Executor executor;
    private final PostExecutionThread mainThread;
    private final StoreLocatorWebServiceAdapter storeLocatorWebService;
    /**
     * receiver, query and taltelinContext hold per-call state. execute writes them and run reads
     * them on the executor thread. A second execute before the first run finishes overwrites them,
     * so one instance should serve one call at a time.
     */
    private Receiver receiver;
    private String query;
    private TaltelinContext taltelinContext;

    /**
     * Interface for updating web service observers of change in state
     *
     *
     */
    public interface Receiver {
        /**
         * updates receiver with change in web service state
         *
         * @param findSimilarLce contains a {@link List} of {@link SimilarAddress} (data), error information (error)
         *                       or {@link Lce} of type LOADING
          */
        void updateFindSimilar(Lce<List<SimilarAddress>> findSimilarLce);
    }

    @Inject
    FindSimilar(Executor executor,
                PostExecutionThread mainThread,
                StoreLocatorWebServiceAdapter storeLocatorWebService) {
        this.executor = executor;
        this.mainThread = mainThread;
        this.storeLocatorWebService = storeLocatorWebService;
    }

    /**
     * Executes the web service call (runs asynchronously). The result of the executing the web service is passed to the object registered as receiver.
     *
     * @param receiver      called back with the result of the web service call
     * @param taltelinContext context holding the banner used for the search
     * @param query         the query to check similar names
     * @param maxResults    max results to return (currently unused)
     */
    public void execute(Receiver receiver,
                        TaltelinContext taltelinContext,
                        String query,
                        int maxResults) {
        // A null query fails on the caller's thread before any state is stored or work is
        // scheduled.
        Objects.requireNonNull(query, "Query is required");

        this.receiver = receiver;
        this.query = query;
        this.taltelinContext = taltelinContext;

        executor.execute(this);

        // The work is scheduled before loading is sent. Results are always posted through
        // mainThread. If execute is called on that thread, loading therefore reaches the receiver
        // before data or error.
        receiver.updateFindSimilar(Lce.loading());
    }

    @Override
    public void run() {
        try {
            // This runs on the executor thread. Every receiver update below is posted back through
            // mainThread.
            List<SimilarAddress> httpResponse = storeLocatorWebService.searchForLocations(taltelinContext, query);

            handleResponse(httpResponse);
        } catch (IOException ioException) {
            mainThread.post(() ->
                    updateReceiverWithError(new ApplicationException("Unable to make release modification request", ioException)));
        } catch (ApplicationException applicationException) {
            mainThread.post(() -> updateReceiverWithError(applicationException));
        }
    }

    private void handleResponse(final List<SimilarAddress> httpResponse) throws IOException {
        mainThread.post(() -> {
            // A null list from the adapter becomes an error. An empty list is still delivered as
            // data.
            if (httpResponse != null) {
                receiver.updateFindSimilar(Lce.data(httpResponse));
            } else {
                updateReceiverWithError(new ApplicationException("Null response returned from modification release"));
            }
        });
    }

    private void updateReceiverWithError(ApplicationException applicationException) {
        receiver.updateFindSimilar(Lce.error(applicationException));
    }

    public static List<SimilarAddress> mapToSimilarAddressCollection(SimilarLocationsContract response) {
        // A null contract, a null address list and an empty address list all map to an empty list,
        // never null.
        if (response == null || response.getSimilarAddresses() == null || response.getSimilarAddresses()
                        .size() == 0) {
            return Collections.emptyList();
        }

        // The list is pre-sized to the response and keeps the response order.
        List<SimilarAddress> list = new ArrayList<>(response.getSimilarAddresses().size());
        for (SimilarLocationsContract.SimilarAddressesContract sac : response.getSimilarAddresses()) {
            SimilarAddress similarAddress = SimilarAddress.from(sac);
            list.add(similarAddress);
        }
        return list;
    }
}
