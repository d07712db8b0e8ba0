/*
 * Lets the user find stores by ZIP code and pick one. The search button trims the ZIP field and
 * calls search. search cancels any earlier call, builds a Retrofit client for the current
 * environment's base URL and enqueues the lookup. Replies are posted to the main thread and
 * applied only while their call is still pendingSearch. showResponse converts each StoreResult to
 * a TaltelinStore, and showStores rebuilds one button per store; a click records selectedStore and
 * tells the listener the search text and the row's index. setStoresList fills the same rows from
 * outside.
 */
package com.taltelin.mobile.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.preferredstore.service.StoreResult;
import com.taltelin.mobile.preferredstore.service.StoreSearchApi;
import com.taltelin.mobile.preferredstore.service.StoreSearchResponse;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A store search to pick a store from: a ZIP code field, its search button and the stores found,
 * one row each. The store search service is reached at the app's environment address. Picking a
 * row tells the {@link StoreLocatorLayoutListener}.
 */
public class StoreLocatorLayout extends LinearLayout {

    private final EditText zipField;
    private final TextView messageView;
    private final LinearLayout storesContainer;

    @Nullable
    private StoreLocatorLayoutListener listener;
    @Nullable
    private Call<StoreSearchResponse> pendingSearch;
    private List<TaltelinStore> storesList = new ArrayList<>();
    @Nullable
    private TaltelinStore selectedStore;
    private boolean includeCStore;
    /** The search's replies arrive on a network thread; the rows are built on the main thread. */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public StoreLocatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // the findViewById calls below need.
        LayoutInflater.from(context).inflate(R.layout.store_locator_layout, this, true);
        zipField = findViewById(R.id.store_locator_zip);
        messageView = findViewById(R.id.store_locator_message);
        storesContainer = findViewById(R.id.store_locator_results);
        Button searchButton = findViewById(R.id.store_locator_search_button);
        searchButton.setOnClickListener(v -> search(zipField.getText().toString().trim()));
    }

    public void setStoreSelectedEventListener(@Nullable StoreLocatorLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Whether convenience stores may be listed too.
     */
    public void setIncludeCStore(boolean includeCStore) {
        this.includeCStore = includeCStore;
    }

    /**
     * Searches near the device's location; without the location permission the listener hears
     * that it failed.
     */
    public void startLocationSearch() {
        // With location off and no listener set, nothing is reported. Either way the prompt to
        // enter a ZIP code is shown.
        if (!PermissionUtil.isLocationEnabled(getContext()) && listener != null) {
            listener.handleCurrentLocationFail(this);
        }
        // A location fix gives no ZIP code here, so the user searches by ZIP code.
        messageView.setText(R.string.store_locator_enter_zip);
    }

    /**
     * Cancels a search still running, so no result comes back to a view that is gone.
     */
    public void removeServiceHosts() {
        // Clearing pendingSearch also makes any reply already posted to the main thread fail its
        // identity check and be dropped.
        if (pendingSearch != null) {
            pendingSearch.cancel();
            pendingSearch = null;
        }
    }

    @Nullable
    public TaltelinStore getSelectedStore() {
        return selectedStore;
    }

    @NonNull
    public List<TaltelinStore> getStoresList() {
        // This is the view's own list, not a copy, so changes made by the caller show up here but
        // do not redraw the rows.
        return storesList;
    }

    public void setStoresList(@Nullable List<TaltelinStore> stores) {
        // The list is copied so that later changes to the caller's list do not alter storesList;
        // null becomes an empty list.
        storesList = stores == null ? new ArrayList<>() : new ArrayList<>(stores);
        // Stores set from outside are reported to the listener with the geolocation search term in
        // place of a ZIP code.
        showStores(AnalyticsObject.StoreSearchTerm.Geolocation.INSTANCE.getValue().toString());
    }

    private void search(final String zip) {
        if (zip.isEmpty()) {
            messageView.setText(R.string.store_locator_enter_zip);
            return;
        }
        // Only the newest search may update the view, so the earlier call is cancelled before a
        // new one starts.
        removeServiceHosts();
        messageView.setText(R.string.store_locator_searching);
        // A new Retrofit client is built for every search, so it picks up the environment in
        // effect at that moment.
        String baseUrl = new ApplicationEnvironmentComponent(getContext()).getCurrentApplicationEnvironment()
                .getBaseUrl();
        StoreSearchApi api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(StoreSearchApi.class);
        final Call<StoreSearchResponse> search = api.findStores(zip);
        pendingSearch = search;
        pendingSearch.enqueue(new Callback<StoreSearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<StoreSearchResponse> call,
                    @NonNull Response<StoreSearchResponse> response) {
                mainThread.post(() -> {
                    // A reply to an older search is ignored. For example, if the user searches
                    // 45202 and then 45209, the 45202 reply arrives with pendingSearch already
                    // pointing at the 45209 call.
                    if (pendingSearch == search) {
                        showResponse(zip, response);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<StoreSearchResponse> call, @NonNull Throwable t) {
                mainThread.post(() -> {
                    if (pendingSearch != search) {
                        return;
                    }
                    pendingSearch = null;
                    // A cancelled call also reaches onFailure. Only a real failure shows the error
                    // text.
                    if (!call.isCanceled()) {
                        messageView.setText(R.string.store_locator_search_failed);
                    }
                });
            }
        });
    }

    private void showResponse(String zip, Response<StoreSearchResponse> response) {
        pendingSearch = null;
        List<TaltelinStore> stores = new ArrayList<>();
        StoreSearchResponse body = response.body();
        // A non-2xx reply, a missing body or a null store list gives an empty list, so the user
        // sees the no-stores message rather than the failure message.
        if (response.isSuccessful() && body != null && body.getStores() != null) {
            for (StoreResult result : body.getStores()) {
                stores.add(toTaltelinStore(result));
            }
        }
        storesList = stores;
        showStores(zip);
    }

    private void showStores(final String searchText) {
        storesContainer.removeAllViews();
        // When stores are found, the message line is emptied so the earlier "searching" text does
        // not stay on screen.
        messageView.setText(storesList.isEmpty() ? getContext().getString(R.string.store_locator_no_stores) : "");
        for (int i = 0; i < storesList.size(); i++) {
            final TaltelinStore store = storesList.get(i);
            // The row's index (0 for the first) is captured per row and sent to the listener along
            // with the store.
            final int position = i;
            Button row = new Button(getContext());
            row.setText(store.getVanityName() + "\n" + store.getAddress().getStreetAddress());
            row.setOnClickListener(v -> {
                // The selection is kept even when no listener is set, so getSelectedStore still
                // reflects it.
                selectedStore = store;
                if (listener != null) {
                    listener.storeSelected(store, new AnalyticsObject.SearchTerm.SearchText(searchText), position);
                }
            });
            storesContainer.addView(row);
        }
    }

    private static TaltelinStore toTaltelinStore(StoreResult result) {
        // A missing address gives empty street, city, state and ZIP, and null coordinates become
        // 0.0. This keeps TaltelinStore free of nulls apart from the second address line.
        String street = result.getAddress() == null ? "" : orEmpty(result.getAddress().getAddressLine1());
        String city = result.getAddress() == null ? "" : orEmpty(result.getAddress().getCity());
        String state = result.getAddress() == null ? "" : orEmpty(result.getAddress().getState());
        String zip = result.getAddress() == null ? "" : orEmpty(result.getAddress().getZipCode());
        return new TaltelinStore(
                orEmpty(result.getVanityName()),
                new Address(street, null, city, state, zip),
                orEmpty(result.getBannerKey()),
                orEmpty(result.getFacilityId()),
                orEmpty(result.getDivisionNumber()),
                orEmpty(result.getStoreNumber()),
                result.getLatitude() == null ? 0.0 : result.getLatitude(),
                result.getLongitude() == null ? 0.0 : result.getLongitude());
    }

    private static String orEmpty(@Nullable String value) {
        return value == null ? "" : value;
    }
}
