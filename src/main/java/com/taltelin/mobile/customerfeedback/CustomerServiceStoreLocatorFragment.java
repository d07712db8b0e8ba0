/*
 * Shows a StoreLocatorLayout in a dialog so the user can search for a store and pick one. The
 * selection listener is kept in a field and pushed into the layout, so the host can set it before
 * or after the view exists. On the first resume it either starts a location search or asks for
 * location permission, and the answer to that request starts the search. The host reads and
 * restores the layout's store list across configuration changes.
 */
package com.taltelin.mobile.customerfeedback;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.location.LocationAnalyticIntentService;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

/**
 * The fragment shown when you want to select a new store
 */
public class CustomerServiceStoreLocatorFragment extends AbstractDialogFragment {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location permission
     * request.
     */
    private static final int REQUEST_LOCATION_CODE = 1;
    private static final String LOG_TAG = "StoreLocatorFragment";
    /**
     * Set once a search has started, a permission answer arrived, or the view is restored from
     * saved state, so later onResume calls don't start another search.
     */
    private boolean currentLocationSearched = false;

    private StoreLocatorLayout storeLocatorLayout;

    /**
     * Kept here so that a listener set before onCreateView is still applied when the layout is
     * inflated.
     */
    private StoreLocatorLayoutListener storeLocatorLayoutListener;

    @NonNull
    public static CustomerServiceStoreLocatorFragment buildFragment() {
        return new CustomerServiceStoreLocatorFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateDialog has been invoked");

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature has to come before the dialog's content is set, which is why the
        // title is removed here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // return that dialog
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Small devices keep the default width; larger ones get a fixed 500dp width converted
            // to pixels, with the height wrapping the content. This runs in onStart because the
            // dialog's window exists by then.
            if (!LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
                Dialog dialog = getDialog();
                Window window = dialog.getWindow();
                window.setLayout(GUIUtil.dpToPx(getActivity(), 500), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customer_service_store_locator, container, false);
        storeLocatorLayout = rootView.findViewById(R.id.store_locator_id);
        if (savedInstanceState != null) {
            //We only want to automatically reload location if first launching fragment
            currentLocationSearched = true;
        }
        // May pass null if no listener has been set yet; setStoreLocatorLayoutListener forwards a
        // later one.
        storeLocatorLayout.setStoreSelectedEventListener(storeLocatorLayoutListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        storeLocatorLayout.removeServiceHosts();
        super.onDestroyView();
    }

    @Override
    public void updateActionBar() {
        updateSupportActionBar(getString(R.string.store_search_header));
    }

    /**
     * @return TaltelinStore
     */
    public TaltelinStore getSelectedStore() {
        return storeLocatorLayout.getSelectedStore();
    }

    /**
     * Set the listener for when a store has been selected.
     * @param listener StoreLocatorLayoutListener
     */
    public void setStoreLocatorLayoutListener(StoreLocatorLayoutListener listener) {
        storeLocatorLayoutListener = listener;

        // The layout is null until onCreateView runs, and until then the listener is only stored
        // in the field.
        if (storeLocatorLayout != null) {
            storeLocatorLayout.setStoreSelectedEventListener(listener);
        }
    }

    @Override
    public void onResume() {
        if (storeLocatorLayout != null) {
            storeLocatorLayout.setIncludeCStore(true);
        }

        super.onResume();

        // On first show with location enabled the search starts at once; otherwise permissions are
        // requested, and the search waits for onRequestPermissionsResult.
        if (!currentLocationSearched) {
            if (PermissionUtil.isLocationEnabled(getContext())) {
                currentLocationSearched = true;
                storeLocatorLayout.startLocationSearch();
            } else {
                requestPermissions(PermissionUtil.getLocationPermissions(), REQUEST_LOCATION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Start the location search once the permission request has been answered
        switch (requestCode) {
            case REQUEST_LOCATION_CODE:
                // Reports to analytics with a null second argument, then starts the search
                // whatever was granted, setting the flag so onResume won't start it again.
                LocationAnalyticIntentService.fromStoreLocator(getContext(), null);
                currentLocationSearched = true;
                storeLocatorLayout.startLocationSearch();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * @return List<TaltelinStore>
     */
    public List<TaltelinStore> getStoresList() {
        // Null when the view has not been created, and the host then retains null.
        if (storeLocatorLayout != null) {
            return storeLocatorLayout.getStoresList();
        }
        return null;
    }

    /**
     * @param mStoresList List<TaltelinStore>
     */
    public void setStoresList(List<TaltelinStore> mStoresList) {
        // A list passed before the view exists is dropped, not queued.
        if (storeLocatorLayout != null) {
            storeLocatorLayout.setStoresList(mStoresList);
        }
    }
}
