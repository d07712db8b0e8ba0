/*
 * Turns a search query or the device's location into a pharmacy search that the view runs. A query
 * goes to FindSimilar, whose result comes back through updateFindSimilar. One match, or a found
 * location, makes the view fetch stores, and the progress shown before stays up until
 * onStoresDataReceived hides it. attachView must come before any other call, since every path uses
 * the view.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.service.LocationClient;
import com.taltelin.mobile.storelocator.service.CurrentLocationProvider;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar;
import com.taltelin.mobile.util.Lce;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Finds pickup pharmacies for the search screen: the typed place is looked up among the places
 * the store locator knows (one match is searched near at once, several are offered), or the
 * device's location is used; the pharmacies near it come from the pickup-store service.
 */
public class PickUpLocationSearchPresenter implements PickUpLocationSearchContract.Presenter, FindSimilar.Receiver {

    private final TaltelinContext taltelinContext;
    private final FindSimilar findSimilar;
    private PickUpLocationSearchContract.View view;

    @Inject
    public PickUpLocationSearchPresenter(TaltelinContext taltelinContext, FindSimilar findSimilar) {
        this.taltelinContext = taltelinContext;
        this.findSimilar = findSimilar;
    }

    @Override
    public void attachView(PickUpLocationSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void findStoresNearSearchQuery(String query) {
        // A null query counts as empty; surrounding spaces are dropped before matching.
        String place = query == null ? "" : query.trim();
        if (place.isEmpty()) {
            view.displayLocationNotFoundText();
        } else if (place.equalsIgnoreCase(taltelinContext.getApplicationContext().getString(R.string.current_location))) {
            findStoresNearCurrentLocation();
        } else {
            view.showProgress(R.string.pharmacy_add_prescription_loading_message);
            findSimilar.execute(this, taltelinContext, place, 0);
        }
    }

    @Override
    public void updateFindSimilar(Lce<List<SimilarAddress>> result) {
        // Loading updates are skipped; the progress shown in findStoresNearSearchQuery stays up.
        if (result.isLoading()) {
            return;
        }
        // A result without data is treated as an error and gets an error toast with an empty
        // message.
        List<SimilarAddress> places = result.hasData() ? result.getData() : null;
        if (places == null) {
            view.hideProgress();
            view.displayErrorToast("");
        } else if (places.isEmpty()) {
            view.hideProgress();
            view.displayLocationNotFoundText();
        } else if (places.size() == 1) {
            view.getStores(places.get(0).getLocation());
        } else {
            view.hideProgress();
            view.handleMultipleOptions(places);
        }
    }

    @Override
    public void findStoresNearCurrentLocation() {
        // A new provider is made on each call. The progress it starts through the callback is
        // hidden on cancel, when no providers are available, or later when the stores arrive.
        new CurrentLocationProvider().findCurrentLocation(taltelinContext.getApplicationContext(), new LocationClient() {
            @Override
            public void handleStartingSearchForCurrentLocation() {
                view.showProgress(R.string.store_locator_finding_current_location);
            }

            @Override
            public void handleCurrentLocationFound(Location location) {
                view.setCurrentLocationText();
                view.getStores(location);
            }

            @Override
            public void handleCancelSearchForCurrentLocation() {
                view.hideProgress();
            }

            @Override
            public void noLocationProvidersAvailable() {
                view.hideProgress();
                view.displayLocationNotFoundText();
            }
        });
    }

    @Override
    public void onStoresDataReceived(ArrayList<TaltelinStore> stores) {
        view.hideProgress();
        view.updateStores(stores);
    }

    @Override
    public void onStoreSelected(TaltelinStore store) {
        view.setStoreDetails(store);
    }
}
