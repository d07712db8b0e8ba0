/*
 * Lets the user choose a pharmacy store for pickup, then fetches that store's promise times and
 * opens the pickup-information screen with them. A typed query goes to the presenter, while a
 * resolved location is sent from here to PickUpStoreIntentService. That service and
 * PromiseTimeIntentService both answer through one DetachableResultsReceiver into onReceiveResult.
 * Store lists go to the presenter, and updateStores fills the RecyclerView with an adapter whose
 * click listener records the store in the model and requests promise times. The model and the last
 * store list are saved in the instance state and read back when the fragment is recreated.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analytics.events.transforms.AnalyticsPharmacyTransformsKt;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.CustomerFacingServiceErrorDataHolder;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddAScriptContinueScenario;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.pharmacy.addprescription.adapter.PickUpLocationStoresAdapter;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.addprescription.PharmacyType;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.service.PromiseTimeIntentService;
import com.taltelin.mobile.pharmacy.service.is.PickUpStoreIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment to let the user search for pick up Pharmacies.
 */
public class PickUpLocationSearchFragment extends AbstractFragment
        implements DetachableResultsReceiver.Receiver, PickUpLocationSearchContract.View {

    /**
     * Key for the StorePromiseTime, used both to read the service result and as the extra passed
     * to the next screen.
     */
    public static final String PROMISE_TIMES = "PROMISE_TIMES";
    /**
     * Intent extra that navigateToNextFragment sets to true alongside the promise times.
     */
    public static final String PROMISE_TIME_RECEIVED = "promiseTimeReceived";
    public static int count = 0;

    /**
     * Matched in onRequestPermissionsResult; results carrying any other request code are ignored
     * there.
     */
    private static final int REQUEST_LOCATION_CODE = 1;
    /**
     * Endpoint reported in error analytics when promise times fail; the store failure passes null
     * instead, so the recorded service error is used.
     */
    private static final String API_ENDPOINT_PROMISE_TIMES = "mobilepharmacy/promisetimes/";
    /**
     * Instance-state key for the last store list, shared by onSaveInstanceState, onViewCreated and
     * onViewStateRestored.
     */
    private static final String PHARMACY_STORES_KEY = "PHARMACY_STORES";

    /**
     * Set by the members injector; attached to this view in onViewCreated and again in every
     * onResume.
     */
    @Inject PickUpLocationSearchContract.Presenter presenter;
    @Inject AnalyticsManager analyticsManager;
    @Inject AnalyticHolder analyticHolder;

    private RecyclerView pharmacyStoresList;
    /**
     * Last promise times read from a service result or passed on to the next screen.
     */
    private StorePromiseTime storePromiseTimes;
    /**
     * Prescription being built; read from the arguments or saved state, or created empty by
     * getModel if still null.
     */
    private AddPrescriptionModel model;
    /**
     * Captured in onAttach; getStores(Location) uses it to build and start the store service
     * intent.
     */
    private Context mContext;
    private EditText pharmacySearchLocation;
    private TextView pharmacyLocationDeniedTxt;
    private ProgressDialogFragment progressDialog;
    private Button searchPharmaciesButton;
    /**
     * One receiver serves both intent services, so onReceiveResult tells their results apart only
     * by result code.
     */
    private DetachableResultsReceiver resultsReceiver;
    private PickUpLocationStoresAdapter.OnItemClickListener clickListener;
    /**
     * Last store list received or shown; written to the saved state only when non-null.
     */
    private List<TaltelinStore> stores;
    private PickUpLocationStoresAdapter storesAdapter;
    private LinearLayoutManager layoutManager;
    private View pharmacyStoresEmptyView;
    /**
     * Keeps the automatic current-location search from starting more than once; onResume searches
     * only while this is false, and every path that searches or expects a search sets it to true.
     */
    private boolean currentLocationSearched = false;

    /**
     * Builds instance of this fragment to be used.
     *
     * @param model A Prescription model.
     * @return An instance of {@link PickUpLocationSearchFragment}
     */
    public static PickUpLocationSearchFragment buildFragment(AddPrescriptionModel model) {
        // The model is stored under the same key that onViewCreated reads on a fresh start and
        // that the saved-state methods use, so all of these must change together.
        PickUpLocationSearchFragment fragment = new PickUpLocationSearchFragment();
        Bundle args = new Bundle();
        args.putParcelable("rx.add.prescription.model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_add_prescription_step_three_pickup_location_search;
    }

    /**
     * Gets the Add a Prescription model.
     *
     * @return The model.
     */
    public AddPrescriptionModel getModel() {
        // Creates an empty model on demand, so the click listener and setStoreDetails have a model
        // to write to even if none was supplied.
        if (model == null) {
            model = new AddPrescriptionModel();
        }
        return model;
    }

    /**
     * Sets the model.
     *
     * @param model The model to be set.
     */
    public AddPrescriptionModel setModel(AddPrescriptionModel model) {
        // Returns its argument unchanged.
        this.model = model;
        return model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler takes the looper of the thread running onCreate, which is the
        // main thread.
        resultsReceiver = new DetachableResultsReceiver(new Handler());

        // The store is written into the model before the analytics call, which reads the model.
        // Navigation is not done here. It happens only when the promise-time result reaches
        // onReceiveResult.
        clickListener = store -> {
                getModel().setFacilityId(store.getFacilityId());
                getModel().setStore(store);
                presenter.onStoreSelected(store);
                sendAddAScriptContinueScenario();
                getPromiseTime(store);
        };

        layoutManager = new LinearLayoutManager(getContext());
        // Resizes the window around the keyboard and keeps the keyboard hidden on entry; onResume
        // also hides it explicitly.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the presenter is attached and before the listeners below use
        // the fields.
        bindViews(view);
        presenter.attachView(this);

        pharmacyStoresList.setLayoutManager(layoutManager);

        // Only the button is null-checked; the text field and the list are used directly and must
        // exist in the layout.
        if (searchPharmaciesButton != null) {
            searchPharmaciesButton.setOnClickListener(
                    searchButtonView -> searchForLocation(searchButtonView, pharmacySearchLocation.getText().toString()));
        }

        // Every path returns false, so the EditText still handles the key itself. Skipping
        // ACTION_DOWN means one Enter press searches once, on key up.
        pharmacySearchLocation.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return false; // fire on up
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                searchForLocation(v, pharmacySearchLocation.getText().toString());
            }
            return false;
        });

        // On focus, clears the text only when it matches the current-location string, ignoring
        // case, so the user can type at once; any other text is kept.
        pharmacySearchLocation.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus && pharmacySearchLocation.getText().toString().equalsIgnoreCase(
                    getContext().getResources().getString(R.string.current_location))) {

                pharmacySearchLocation.setText("");
            }
        });

        // Recreation: model and stores come from the bundle and the list is redrawn by
        // updateStores without a new search. The flag is set when location is enabled so onResume
        // does not search again.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
            if (PermissionUtil.isLocationEnabled(getContext())) {
                currentLocationSearched = true;
            } else {
                showFindStoreNearYouText();
            }
            stores = savedInstanceState.getParcelableArrayList(PHARMACY_STORES_KEY);
            updateStores(stores);
        } else {
            // Fresh start: the model comes from the arguments written by buildFragment, and the
            // store list starts empty.
            model = getArguments().getParcelable("rx.add.prescription.model");
            setModel(model);
            stores = new ArrayList<>();
            // Location not enabled: the request goes through the activity and the prompt text is
            // shown. onResume later searches once if location has become enabled.
            if (!PermissionUtil.isLocationEnabled(getContext())) {
                ActivityCompat.requestPermissions(getActivity(), PermissionUtil.getLocationPermissions(), REQUEST_LOCATION_CODE);
                showFindStoreNearYouText();
            } else {
                currentLocationSearched = true;
                // Location enabled: this fragment-level request reports back to
                // onRequestPermissionsResult, whose granted branch starts the current-location
                // search.
                requestPermissions(PermissionUtil.getLocationPermissions(), REQUEST_LOCATION_CODE);
            }
        }
    }

    private void bindViews(View view) {
        pharmacyStoresList = view.findViewById(R.id.add_prescription_store_locations_list_items);
        searchPharmaciesButton = view.findViewById(R.id.pharmacy_add_transfer_search_pharmacies);
        pharmacySearchLocation = view.findViewById(R.id.pharmacy_add_transfer_search_location_text);
        pharmacyStoresEmptyView = view.findViewById(R.id.pharmacy_stores_empty_view);
        pharmacyLocationDeniedTxt = view.findViewById(R.id.pharmacy_add_transfer_location_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granted: hides the prompt, sets the flag so onResume will not repeat the search,
                // and searches near the current location.
                pharmacyLocationDeniedTxt.setVisibility(View.GONE);
                currentLocationSearched = true;
                presenter.findStoresNearCurrentLocation();
            } else {
                // Denied or cancelled: only a snackbar about location is shown, and the flag stays
                // unchanged.
                PermissionUtil.showSnackForLocation(getContext(), getActivity(), getActivity().
                        findViewById(com.fredmeyer.mobile.R.id.content_container_wrapper),
                        R.color.colorAccent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any progress dialog and detaches the receiver. onResume reattaches the
        // receiver to this fragment.
        hideProgress();
        resultsReceiver.clearReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        GUIUtil.hideSoftKeyboard(getView());
        // Re-attaches the view on each resume.
        if (presenter != null) {
            presenter.attachView(this);
        }
        resultsReceiver.setReceiver(this);
        // Starts the current-location search once if location has become available since the view
        // was created without it.
        if (!currentLocationSearched && PermissionUtil.isLocationEnabled(getContext())) {
            currentLocationSearched = true;
            presenter.findStoresNearCurrentLocation();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach, so mContext is set before any base-class work runs.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Removes any progress dialog before the view is torn down.
        hideProgress();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // The cast requires the list to be an ArrayList; any other List implementation would throw
        // ClassCastException here.
        if (stores != null) {
            outState.putParcelableArrayList(PHARMACY_STORES_KEY, (ArrayList<? extends Parcelable>) stores);
        }
        outState.putParcelable("rx.add.prescription.model", model);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Same keys as onSaveInstanceState. This runs after onViewCreated, so these values
            // replace the ones read there, but the list already on screen is not redrawn.
            model = savedInstanceState.getParcelable("rx.add.prescription.model");
            stores = savedInstanceState.getParcelableArrayList(PHARMACY_STORES_KEY);
        }
    }

    /**
     * Handles on click events from the search button.
     *
     * @param view The view that was clicked.
     * @param searchLocation The location text to search for.
     */
    public void searchForLocation(View view, String searchLocation) {
        // Resets the shared counter and hides the keyboard before handing the text to the
        // presenter.
        GUIUtil.hideSoftKeyboard(view);
        count = 0;
        getStores(searchLocation);
    }

    @Override
    public void getStores(String searchLocation) {
        // The raw text, including empty text, goes to the presenter unchanged.
        presenter.findStoresNearSearchQuery(searchLocation);
    }

    @Override
    public void getStores(Location location) {
        // The result returns to onReceiveResult as RESULT_STORES or RESULT_STORES_FAILED through
        // the shared receiver.
        Intent intent = PickUpStoreIntentService.buildGetStoresForPickUpIntent(mContext, location, resultsReceiver, null);
        mContext.startService(intent);
    }

    @Override
    public void handleMultipleOptions(final List<SimilarAddress> startAddresses) {
        // The inflated layout serves as the dialog's custom view, and the address names are set as
        // its item list.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.store_locator_search_results,
                (ViewGroup) getActivity().findViewById(R.id.store_locator_search_results_layout_root));

        AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(getActivity());
        optionsBuilder.setView(layout);

        // Names are in the same order as startAddresses, so the tapped index maps straight back to
        // its address. For example, tapping the second entry searches near startAddresses.get(1).
        String[] items = createDialogOptions(startAddresses);

        optionsBuilder.setTitle(R.string.store_locator_search_choose_location_text);

        optionsBuilder.setItems(items, (dialog, which) -> {
            SimilarAddress selectedAddress = startAddresses.get(which);
            getStores(new Location(selectedAddress.getLocation().getLatitude(), selectedAddress.getLocation().getLongitude()));
        });
        AlertDialog optionsDialog = optionsBuilder.create();
        optionsDialog.setOwnerActivity(getActivity());
        optionsDialog.show();
    }

    private String[] createDialogOptions(List<SimilarAddress> startAddresses) {
        // One entry per address, in list order; an empty list gives an empty array and a dialog
        // with no items.
        String[] items = new String[startAddresses.size()];
        for (int i = 0; i < startAddresses.size(); i++) {
            items[i] = startAddresses.get(i).getName();
        }
        return items;
    }

    /**
     * Error Analytics.
     */
    private void sendErrorAnalytics(@NonNull String msgPrefix, @Nullable String endpoint) {
        // If an endpoint is given, the response code stays null. If endpoint is null, both values
        // come from the recorded pharmacy service error, or both stay null if none is recorded.
        // For example, the promise-time failure reports its fixed endpoint with a null code.
        CustomerFacingServiceErrorDataHolder serviceErrorData =
                analyticHolder.getServiceErrorEventForFeature(ErrorEventConstants.PHARMACY);
        String responseCode = null;
        // without an endpoint, fall back to the recorded service error, if any
        if (endpoint == null) {
            if (serviceErrorData != null) {
                endpoint = serviceErrorData.getEndpoint();
                responseCode = serviceErrorData.getResponseCode();
            }
        }

        analyticsManager.sendScenarioAnalytics(
                PharmacyAddScriptAnalytics.buildAddScriptErrorScenario(
                    ComponentName.MyPrescriptions.INSTANCE,
                        AnalyticsPageName.Rx.AddScript.INSTANCE,
                    msgPrefix,
                    endpoint,
                    responseCode)
        );
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        // Handles four result codes from the two services; any other code is ignored.
        if (resultCode == PickUpStoreIntentService.RESULT_STORES) {

            // A success without the store key passes null to the presenter instead of an empty
            // list.
            if (resultData.containsKey("pharmacy_stores")) {
                stores = resultData.getParcelableArrayList("pharmacy_stores");

                // Let the presenter know that we got some stores
                presenter.onStoresDataReceived((ArrayList<TaltelinStore>) stores);

            } else {

                // No stores in the result
                presenter.onStoresDataReceived(null);
            }
        } else if (resultCode == PickUpStoreIntentService.RESULT_STORES_FAILED) {
            // The failure is reported only when the bundle holds no store list; a failure bundle
            // that carries stores only replaces the field.
            stores = resultData.getParcelableArrayList("pharmacy_stores");
            if (stores == null) {
                sendErrorAnalytics("store info unavailable", null);
                hideProgress();
                showStoresNotFoundView();
            }

        } else if (resultCode == PromiseTimeIntentService.RESULT_PROMISE_TIMES) {
            // Navigates only when the promise times are present; without the key nothing else
            // happens.
            if (resultData.containsKey(PROMISE_TIMES)) {
                storePromiseTimes = resultData.getParcelable(PROMISE_TIMES);
                hideProgress();
                navigateToNextFragment(storePromiseTimes);
            }
        } else if (resultCode == PromiseTimeIntentService.RESULT_PROMISE_TIMES_FAILED) {
            // Shows the service's error text, and displayErrorToast substitutes generic text when
            // that text is empty.
            storePromiseTimes = resultData.getParcelable(PROMISE_TIMES);
            if (storePromiseTimes == null) {
                sendErrorAnalytics("no promise times available", API_ENDPOINT_PROMISE_TIMES);
                hideProgress();
                displayErrorToast(resultData.getString("ERROR"));
            }
        }
    }

    @Override
    public void updateStores(List<TaltelinStore> stores) {
        // The list is shown and the location prompt hidden before the result is checked. Null and
        // empty results both end in showMessage.
        pharmacyStoresList.setVisibility(View.VISIBLE);
        pharmacyLocationDeniedTxt.setVisibility(View.GONE);
        this.stores = stores;
        if (stores != null) {
            if (stores.size() > 0) {
                hideProgress();
                pharmacyStoresEmptyView.setVisibility(View.GONE);
                // A new adapter is built on each non-empty update, bound to the shared click
                // listener.
                storesAdapter = new PickUpLocationStoresAdapter(stores, clickListener);
                pharmacyStoresList.setAdapter(storesAdapter);

            } else {
                showMessage();
            }
        } else{
            showMessage();
        }
    }

    private void showMessage() {
        // Empty results show the location prompt when location is not enabled, and otherwise the
        // no-stores message.
        if (!PermissionUtil.isLocationEnabled(getContext())) {
            showFindStoreNearYouText();
        } else {
            showStoresNotFoundView();
       }
    }

    private void showFindStoreNearYouText() {
        pharmacyLocationDeniedTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStoresNotFoundView() {
        GUIUtil.displayMessage(getContext(), R.string.store_locator_no_stores_found);
    }

    @Override
    public void displayLocationNotFoundText() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Informational only: the OK button has no listener and simply dismisses the dialog.
        builder.setMessage(R.string.store_locator_no_long_lat_found)
                .setTitle(R.string.store_locator_no_long_lat_found_title)
                .setCancelable(true)
                .setNegativeButton(R.string.common_ok, null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void getPromiseTime(TaltelinStore store) {

        // The service starts before the progress dialog is shown. The dialog is removed when a
        // promise-time result arrives, on pause, or when the view is destroyed.
        Intent promiseTimeIntent = PromiseTimeIntentService
                .buildMobilePharmacyPromiseIntent(getContext(), resultsReceiver, store.getFacilityId());
        getActivity().startService(promiseTimeIntent);
        showProgress(R.string.pharmacy_add_prescription_loading_message);
    }

    @Override
    public void setStoreDetails(TaltelinStore store) {
        // Same model updates as the click listener, but no promise-time request follows.
        getModel().setFacilityId(store.getFacilityId());
        getModel().setStore(store);
    }

    @Override
    public void setCurrentLocationText() {
        if (pharmacySearchLocation != null) {
            // Moves the cursor to the end of the existing text and clears the selected state; no
            // text is written here.
            pharmacySearchLocation.setSelection(pharmacySearchLocation.getText().length());
            pharmacySearchLocation.setSelected(false);
        }
    }

    @Override
    public void displayErrorToast(String errorMessage) {
        // An empty message is replaced with the generic HTTP error string.
        String errorStr = (errorMessage.isEmpty() ? getString(R.string.http_response_error) : errorMessage);
        GUIUtil.displayMessage(getContext(), errorStr);
    }

    @Override
    public void navigateToNextFragment(StorePromiseTime storePromiseTimes) {
        // Sets the pharmacy type on the model before the model is packed into the intent. The
        // promise times go as an extra next to the received flag.
        model.setPharmacyType(PharmacyType.NEW);
        this.storePromiseTimes = storePromiseTimes;
        Intent intent = PickUpInformationActivity.buildIntent(getContext(), model);
        intent.putExtra(PROMISE_TIME_RECEIVED, true);
        intent.putExtra(PROMISE_TIMES, this.storePromiseTimes);
        startActivity(intent);
    }

    @Override
    public void showProgress(int message) {
        // Builds a new dialog on every call, and cancelling it routes to hideProgress.
        progressDialog = ProgressDialogFragment.buildProgressDialogFragment(message, dialog -> hideProgress());

        progressDialog.showDialogInFragment(this);
    }

    @Override
    public void hideProgress() {
        // Called on pause, on view destruction and after results, whether or not a dialog is
        // showing.
        ProgressDialogFragment.removeDialogFromFragment(this);
    }

    public PharmacyUserRepo getPharmacyUserRepo() {
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }

    private void sendAddAScriptContinueScenario() {
        // Built from the model, so the store must already be set, as the click listener does
        // before calling this.
        AddAScriptContinueScenario.AddAScriptContinueComponentName.PickupLocation pickupLocation =
                new AddAScriptContinueScenario.AddAScriptContinueComponentName.PickupLocation(
                        AnalyticsPharmacyTransformsKt.getAnalyticsPickupLocationOrder(model),
                        AnalyticsPharmacyTransformsKt.getAnalyticsAddAScriptProducts(model)
                );

        analyticsManager.sendScenarioAnalytics(
                new AddAScriptContinueScenario(pickupLocation,
                        AnalyticsPharmacyTransformsKt.getAnalyticsPatientType(model),
                        AnalyticsPharmacyTransformsKt.getAnalyticsPatientIdentity(model))
        );
    }
}
