/*
 * Runs the store locator screen: a map fragment fills the main container and a bottom sheet holds
 * either a store list or store details, with two tabs that switch between all stores and fuel
 * centers. onCreate builds the tabs, sizes the panes, and attaches the map, bottom sheet and list
 * fragments only when the fragment manager has not already restored them. The activity is the view
 * for an injected presenter: it attaches itself in onResume, and the presenter then calls back
 * into showProgress, updateMap, updateList and the error methods. Tab choice, search results and
 * filters meet in the static StoreLocatorCache, whose fuelLocationsOnly flag and lastResults are
 * read and written throughout.
 */
package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dynatrace.android.callback.Callback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.taltelin.bedrock.telemetry.Telemetry;
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.location.LocationAnalyticIntentService;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.fragments.common.FragmentMapActivity;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.log.CrashlyticsLogger;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.search.AbstractSearchProcessing;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.filters.StoreFilterDialogFragment;
import com.taltelin.mobile.storelocator.list.StoresListFragment;
import com.taltelin.mobile.storelocator.map.ShowStoreMapFragment;
import com.taltelin.mobile.storelocator.viewmodel.StoreLocatorViewModel;
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Store locator screen: shows stores on a map, with a list (or store details) in a bottom
 * sheet and tabs to switch between all stores and fuel centers.
 */
public class StoreLocatorFragmentActivity extends AbstractMenuFragmentActivity
        implements FragmentMapActivity, GoogleMap.CancelableCallback,
        StoreFilterDialogFragment.FilterChangeListener, TabLayout.OnTabSelectedListener,
        StoreLocatorHelper.StoreLocatorStoreListSelected,
        BottomSheetFragment.PeekHeightController, StoreLocatorContract.View {

    /**
     * Request code for the location permission request.
     */
    private static final int REQUEST_LOCATION_CODE = 1;

    /**
     * Tag for the fuel tab
     */
    public static final String TAB_FUEL_TAG = "FUEL_TAB";

    /**
     * Tag for the all stores tab
     */
    public static final String TAB_ALL_STORES_TAG = "ALL_STORES_TAB";

    /**
     * Bundle key under which onSaveInstanceState stores the map's current zoom level.
     */
    private static final String ZOOM_LEVEL = "zoomLevel";

    /**
     * Intent extra holding a serializable ModalityType; onCreate reads it and, when
     * EXTRA_FROM_STORE_LOCATOR is set, it is forwarded to a newly created map fragment.
     */
    public static final String EXTRA_MODALITY_TYPE = "EXTRA_MODALITY_TYPE";

    /**
     * Intent extra flag; when true, getShowStoreMapFragment passes it and the modality type to the
     * new map fragment as arguments.
     */
    public static final String EXTRA_FROM_STORE_LOCATOR = "EXTRA_FROM_STORE_LOCATOR";

    /**
     * Extra used to indicate that only Fuel Centers should be returned. Syntax:
     * <code>
     * StoreLocatorFragmentActivity.getIntentForFuelOnly(this)
     * </code>
     */
    public static final String EXTRA_FUEL_ONLY = "EXTRA_FUEL_ONLY";

    /**
     * @return a properly configured intent that can be used to start this activity, configured to
     * display only Fuel Centers.
     */
    @NonNull
    public static Intent getIntentForFuelOnly(@NonNull Context context) {
        Intent ret = new Intent(context, StoreLocatorFragmentActivity.class);
        // The static cache flag is set as soon as the intent is built, so anything reading the
        // cache sees fuel-only mode even before onCreate runs.
        StoreLocatorCache.fuelLocationsOnly = true;
        // The extra also makes onCreate hide the tab bar, so the user cannot switch back to all
        // stores.
        ret.putExtra(EXTRA_FUEL_ONLY, true);
        return ret;
    }

    /**
     * Receives searches, tab changes, filter changes and permission results from this screen; it
     * gets this view through attachView in onResume.
     */
    @Inject public StoreLocatorContract.Presenter storeLocatorPresenter;
    /**
     * Used in onCreate to obtain the StoreLocatorViewModel, so it must be set before onCreate
     * reaches that call.
     */
    @Inject public ViewModelProvider.Factory viewModelFactory;
    /**
     * Handed to the location analytics service when location permission is granted.
     */
    @Inject CrashlyticsLogger crashlyticsLogger;

    /**
     * Either the map fragment restored by tag or the one created in onCreate; most callers check
     * it for null before use.
     */
    private ShowStoreMapFragment mapFragment;
    /**
     * Replaced with whatever StoreLocatorHelper.displayStoreList returns each time the list is
     * shown again.
     */
    private StoresListFragment listFragment;
    /**
     * Restored by container id or newly built in onCreate; setPeekHeight calls it without a null
     * check, so it depends on onCreate having run.
     */
    private BottomSheetFragment bottomSheetFragment;
    /**
     * Run by onSearchRequested only when it is not null.
     */
    private Runnable searchHandler = null;
    /**
     * Used when the launching intent carries no EXTRA_MODALITY_TYPE.
     */
    private ModalityType modalityType = ModalityType.PICKUP;

    @Override
    protected int getNavigationMenuSelectionId() {
        return ApplicationNavigationItem.STORES;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.storelocator_map_container;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Each lifecycle method in this class calls the matching Callback hook before its super
        // call.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Tabs are added in a fixed order, all stores at index 0 and fuel at index 1; the
        // getTabAt(1) call below depends on that order.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.store_locator_stores_tab)
                .setTag(StoreLocatorFragmentActivity.TAB_ALL_STORES_TAG));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.store_locator_fuel_tab)
                .setTag(StoreLocatorFragmentActivity.TAB_FUEL_TAG));

        if (getIntent().hasExtra(EXTRA_MODALITY_TYPE)) {
            // The extra is cast straight to ModalityType, so a value of any other serializable
            // type would fail here.
            this.modalityType = (ModalityType)getIntent().getSerializableExtra(EXTRA_MODALITY_TYPE);
        }

        if (getIntent().getBooleanExtra(EXTRA_FUEL_ONLY, false)) {
            StoreLocatorCache.fuelLocationsOnly = true;
        }
        // The flag is static, so fuel mode set by getIntentForFuelOnly or by an earlier fuel tab
        // selection still selects the fuel tab on a plain launch.
        if (StoreLocatorCache.fuelLocationsOnly) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
        //if this activity is navigated to with the activity extra
        // EXTRA_FUEL_ONLY then hide the tab Layout, no need for it.
        if (getIntent().getBooleanExtra(EXTRA_FUEL_ONLY, false)) {
            // Hiding the tabs does not clear the static flag; only selecting the all stores tab
            // does that.
            tabLayout.setVisibility(View.GONE);
        }

        // The listener is added after the programmatic select above, so that selection does not
        // run onTabSelected before the map fragment field is assigned.
        tabLayout.addOnTabSelectedListener(this);

        // Default host for the map; in dual-pane layouts it is changed to the left pane.
        int container_id = R.id.content_container;

        //check to see if fragments already attached, if so, dont attach more
        ShowStoreMapFragment mapFragmentTest = (ShowStoreMapFragment)getSupportFragmentManager()
                .
                        findFragmentByTag(ShowStoreMapFragment.FRAGMENT_TAG);
        // After recreation the fragment manager restores fragments by itself, so looking them up
        // first keeps a second map or list from being added.
        listFragment = (StoresListFragment)getSupportFragmentManager().findFragmentByTag
                (StoresListFragment.FRAGMENT_TAG);

        // The bottom sheet is found by its container id rather than by the tag it is added with
        // below.
        bottomSheetFragment = (BottomSheetFragment) getSupportFragmentManager().findFragmentById
                (R.id.store_locator_bottom_sheet_activity);

        final StoreLocatorViewModel model =
                new ViewModelProvider(this, viewModelFactory).get(StoreLocatorViewModel.class);
        // When the sheet collapses, whichever fragment fills the sheet (list or details) is
        // scrolled back to its top; other states are ignored.
        model.getBottomSheetState().observe(this, state -> {
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                if (isListDisplayed()) {
                    listFragment.moveListToTop();
                } else if (isDetailsDisplayed()) {
                    // "details" must match the tag used when the details fragment is added.
                    ShowStoreDetailsFragment details =
                            (ShowStoreDetailsFragment) getSupportFragmentManager()
                                    .findFragmentByTag("details");
                    if (details != null) {
                        details.moveToTop();
                    }
                }
            }
        });

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        int orientation = getResources().getConfiguration().orientation;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        int deviceWidth = getDeviceWidth(this);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; on tablets in landscape the map
        // gets two thirds of the width and the sheet one third, e.g. width 1920 gives newWidth
        // 640, map 1280, sheet 640; with 1000 integer division gives 333, map 666, sheet 333.
        if (isTablet && orientation == 2) {
            View content_container = this.findViewById(R.id.content_container);
            ViewGroup.LayoutParams params = content_container.getLayoutParams();
            int newWidth = deviceWidth / 3;
            params.width = newWidth * 2;
            content_container.setLayoutParams(params);

            View bottom_sheet = this.findViewById(R.id.store_locator_bottom_sheet_activity);
            ViewGroup.LayoutParams bsParams = bottom_sheet.getLayoutParams();
            bsParams.width = newWidth;
            bottom_sheet.setLayoutParams(bsParams);
        }

        // Checked after the width split, so in dual pane the map goes into the left pane instead.
        if (FragmentHelper.isDualPane(this)) {
            container_id = R.id.left_pane;
        }

        //adds the map fragment to the activity if it is not attached yet
        if (mapFragmentTest == null) {
            // A new map fragment is made only when none was restored, which keeps the existing map
            // state across recreation.
            mapFragmentTest = getShowStoreMapFragment();
            fragmentTransaction.replace(container_id
                    , mapFragmentTest, ShowStoreMapFragment.FRAGMENT_TAG);
        }

        if (bottomSheetFragment == null) {
            // Built only if the manager did not restore one into the sheet container.
            bottomSheetFragment = BottomSheetFragment.build();
            fragmentTransaction.replace(R.id.store_locator_bottom_sheet_activity,
                    bottomSheetFragment, "BOTTOM_SHEET_FRAGMENT_TAG");
        }

        // Execute the changes specified
        fragmentTransaction.commit();

        //create a StoresListFragment and attach it if none is attached yet
        if (listFragment == null) {
            // Passing null lets the helper create and attach a new list fragment; the list is
            // added outside the transaction committed above.
            listFragment = StoreLocatorHelper.displayStoreList(null, getSupportFragmentManager());
        }

        // Holds the restored or the new map fragment, whichever the code above produced.
        mapFragment = mapFragmentTest;
        // Done for restored list fragments too, because the lookup path above never sets the
        // controller.
        listFragment.setPeekHeightController(this);

        setTitle(getResources().getString(R.string.store_locator_title));
    }

    /**
     * Gives the fragment arguments only when EXTRA_FROM_STORE_LOCATOR is true; otherwise it has no
     * arguments at all.
     */
    private ShowStoreMapFragment getShowStoreMapFragment() {
        ShowStoreMapFragment mapFragmentTest = new ShowStoreMapFragment();
        //pass the from-store-locator flag and the modality type if the flag is set
        if (getIntent().getBooleanExtra(EXTRA_FROM_STORE_LOCATOR, false)) {
            Bundle extras = new Bundle();
            extras.putBoolean(EXTRA_FROM_STORE_LOCATOR, true);
            extras.putSerializable(EXTRA_MODALITY_TYPE, modalityType);
            mapFragmentTest.setArguments(extras);
        }
        return mapFragmentTest;
    }

    @Override
    public Activity getActivity() {
        // Lets shared code that expects a view with getActivity use this screen directly.
        return this;
    }

    @Override
    public void updateMapDisplay(boolean autoZoom, StoreLocatorCacheResults results,
                                 boolean resetMapZoom) {
        //only update the map when it is attached and resumed
        if (mapFragment != null && mapFragment.isResumed()) {
            mapFragment.updateDisplay(autoZoom, results, resetMapZoom);
        }
    }

    @Override
    public void updateListDisplay(boolean autoZoom, StoreLocatorCacheResults results,
                                  boolean resetMapZoom) {

        // autoZoom and resetMapZoom are ignored; the list is only refreshed while it, not the
        // details, fills the bottom sheet.
        if (isListDisplayed() && listFragment != null) {
            listFragment.updateDisplay(results, false);
        }
    }

    @Override
    public void showErrorMessage() {
        GUIUtil.displayMessage(StoreLocatorFragmentActivity.this, R.string.http_response_error);
    }

    /**
     * The GoogleMap camera animation callbacks take no action here.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public boolean onSearchRequested() {
        // Returns false in every case, reporting that no system search was started.
        if (searchHandler != null) {
            searchHandler.run();
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.store_locator_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);

        SearchView searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search view take the whole width of the action bar.
        searchView.setMaxWidth(java.lang.Integer.MAX_VALUE);

        final StoreLocatorFragmentActivity ctx = this;

        // Each submitted query goes to the presenter, and the list is then shown in the bottom
        // sheet so the results have somewhere to appear.
        AbstractSearchProcessing sp = new AbstractSearchProcessing(searchItem) {

            @Override
            protected void processSearchString(final String searchString) {
                //find stores near the search string and show the list
                storeLocatorPresenter.findStoresNearSearchQuery(searchString);

                listFragment = StoreLocatorHelper.displayStoreList(listFragment,
                        ctx.getSupportFragmentManager());
            }

            @Override
            protected boolean shouldCollapseAfterSearch() {
                // Keeps the search field expanded after a search is submitted.
                return false;
            }
        };

        //setup the listeners
        sp.setupSearchFieldListeners(searchItem, R.string.store_locator_search_hint,
                0, 0);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes are left to the superclass; an empty grantResults array, as after a
        // cancelled request, counts as denied.
        if (requestCode == REQUEST_LOCATION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location analytics are started before the presenter searches near the current
                // location.
                LocationAnalyticIntentService.fromStoreLocator(getApplicationContext(),
                        crashlyticsLogger);
                //permission granted for location, near me stores
                storeLocatorPresenter.findStoresNearCurrentLocation();
            } else {
                //Permission denied for location, notify user
                PermissionUtil.showSnackForLocation(this, this,
                        findViewById(R.id.content_container_wrapper), R.color.colorAccent);
            }
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // The hardware search key expands the search field instead of starting the system search.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            menu.findItem(R.id.menu_search).expandActionView();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        // Hides progress while the fragment manager can still commit; once state is saved, this
        // activity's hideProgress does nothing.
        storeLocatorPresenter.hideProgress();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();

        if (storeLocatorPresenter != null) {
            // Reattaching on every resume lets presenter callbacks reach the current instance
            // after recreation.
            storeLocatorPresenter.attachView(this);
        }

        // Redraws from the cached last results with the zoom reset and auto-zoom off.
        updateMapFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the zoom only when a map fragment exists.
        if (mapFragment != null) {
            //stash the current zoom level of the map
            outState.putFloat(ZOOM_LEVEL, mapFragment.getCurrentZoomLevel());
        }

        if (mapFragment != null && mapFragment.getView() != null) {
            // The keyboard is hidden only when the map fragment has a view and the search field is
            // expanded.
            hideSoftKeyboard();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFiltersChanged() {
        //the filters have changed, so re-run the last request with the new filters
        storeLocatorPresenter.updateLastRequestWithNewFilters();

        //update display
        if (listFragment != null) {
            // The filter badge shows how many department filter codes are set in the cache.
            listFragment.updateFilterDisplay(
                    StoreLocatorCache.getDepartmentFilterCodes().length);
        }
    }

    public void hideSoftKeyboard() {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_search);
            // Only an expanded search item can have the keyboard open, so a collapsed one is left
            // alone.
            if (item != null && item.isActionViewExpanded()) {
                GUIUtil.hideSoftKeyboard(item.getActionView());
            }
        }
    }

    private void updateMapFragment() {
        if (mapFragment != null) {
            // Unlike updateMapDisplay, this does not check whether the map fragment is resumed.
            mapFragment.updateDisplay(false, StoreLocatorCache.lastResults, true);
        }
    }

    //Tab Listener Methods

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // String.valueOf turns a null tag into "null", so an untagged tab matches neither branch
        // but still runs the re-query below.
        if (String.valueOf(tab.getTag()).equals(StoreLocatorFragmentActivity
                .TAB_ALL_STORES_TAG)) {
            //Show All Stores
            StoreLocatorCache.fuelLocationsOnly = false;
            // Pops the top back stack entry, such as store details, before showing the list; the
            // all stores branch clears the flag before popping, while the fuel branch sets it
            // after.
            getSupportFragmentManager().popBackStackImmediate();
            // If details are still in the sheet after the pop, the list is not brought back over
            // them.
            if (!isDetailsDisplayed()) {
                listFragment = StoreLocatorHelper.displayStoreList(listFragment ,
                        getSupportFragmentManager());
            }
            if (listFragment != null) {
                listFragment.changeStoreTypeNearYou(StoreLocatorFragmentActivity.TAB_ALL_STORES_TAG);
            }
            Telemetry.INSTANCE.record(new InitAppScenario(
                    AnalyticsPageName.StoreLocator.StoresTab.INSTANCE, null));

        } else if (String.valueOf(tab.getTag()).equals(StoreLocatorFragmentActivity.TAB_FUEL_TAG)) {
            //Show Fuel Centers
            this.getSupportFragmentManager().popBackStackImmediate();
            StoreLocatorCache.fuelLocationsOnly = true;
            if (!isDetailsDisplayed()) {
                listFragment = StoreLocatorHelper.displayStoreList(listFragment ,
                        getSupportFragmentManager());
            }
            if (listFragment != null) {
                listFragment.changeStoreTypeNearYou(StoreLocatorFragmentActivity.TAB_FUEL_TAG);
            }
            Telemetry.INSTANCE.record(new InitAppScenario(
                    AnalyticsPageName.StoreLocator.FuelTab.INSTANCE, null));
        }

        // Re-runs the last request so its results follow the fuel flag just set.
        storeLocatorPresenter.updateLastRequestWithNewFilters();

        // Uses the map fragment without a null check, so it relies on onCreate having assigned it.
        mapFragment.resizeLastMarker();
        mapFragment.setDefaultLastMarker();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //End Tab Listener Methods

    @Override
    public void handleMultipleOptions(List<SimilarAddress> addresses) {
        // Shows the similar addresses in a dialog; a tapped row searches near that address.
        LayoutInflater inflater = this.getActivity().getLayoutInflater();

        View dialog = inflater.inflate(R.layout.store_locator_search_results,
                (ViewGroup) this.getActivity().findViewById(R.id
                        .store_locator_search_results_layout_root));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(dialog);

        // Options are in the same order as addresses, so the clicked index picks the matching
        // SimilarAddress.
        String[] options = createDialogOptions(addresses);
        builder.setTitle(R.string.store_locator_search_choose_location_text);

        //make a single OnClickListener that we will use compare the index clicked, which tells
        // the new
        //address clicked, then call re-find stores
        DialogInterface.OnClickListener listener = (dialogInterface, index) -> {
            SimilarAddress addressClicked = addresses.get(index);
            // The search keeps the current service filters and the cached c-store and fuel-only
            // flags.
            storeLocatorPresenter.findStoresNearEndpoint(
                    new Location(
                            addressClicked.getLocation().getLatitude(),
                            addressClicked.getLocation().getLongitude()),
                    storeLocatorPresenter.getFilteredServices(),
                    StoreLocatorCache.includeCstores, StoreLocatorCache.fuelLocationsOnly, "100",
                    null);
        };

        //now that we have the array of options, set the list to be that array
        builder.setItems(options, listener);

        AlertDialog alert = builder.create();
        alert.setOwnerActivity(this.getActivity());
        alert.show();
    }

    @Override
    public void displayLocationNotFoundAlert() {
        // A cancelable alert; the OK button has no listener and only closes the dialog.
        new AlertDialog.Builder(this.getActivity())
                .setMessage(R.string.store_locator_no_long_lat_found)
                .setTitle(R.string.store_locator_no_long_lat_found_title)
                .setCancelable(true).setNegativeButton(R.string.common_ok, null).create().show();
    }

    /**
     * Helper method for handleMultipleOptions, basically creates a string array, and fetches
     * the simple name field of each address, to display to the user
     *
     * @param addresses - list of addresses
     * @return String[] used to display the address options
     */
    private String[] createDialogOptions(List<SimilarAddress> addresses) {
        // An empty address list gives an empty array, so the dialog shows only its title.
        String[] options = new String[addresses.size()];

        for (int i = 0; i < addresses.size(); i++) {
            options[i] = addresses.get(i).getName();
        }

        return options;
    }

    @Override
    public void onBackPressed() {
        // finish() after super closes the screen even when super only popped a fragment off the
        // back stack.
        super.onBackPressed();

        //close this activity
        finish();
    }

    @Override
    public void setPeekHeight(int peekHeight) {
        // The height is stored in the cache before the sheet applies it, so code that reads the
        // cache gets the same value.
        StoreLocatorCache.setPeekHeight(peekHeight);
        bottomSheetFragment.setPeekHeight(peekHeight);
    }

    @Override
    public void showProgress(int stringId) {
        // DialogFragment.show commits a transaction, which would throw after state is saved or
        // once the manager is destroyed, so progress is not shown then.
        if (!isFinishing() && !isDestroyed() && !getSupportFragmentManager()
                .isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
            ProgressDialogFragment
                    .buildProgressDialogFragment(stringId,
                            (dialog -> hideProgress()))
                    .show(getSupportFragmentManager(), "ProgressDialog");
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && !isDestroyed() && !getSupportFragmentManager()
                .isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
            // The "ProgressDialog" tag must match the one used in showProgress.
            ProgressDialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager()
                    .findFragmentByTag("ProgressDialog");

            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    @Override
    public void nearLocationError() {
        GUIUtil.displayMessage(getActivity(), R.string.store_locator_no_stores_found);
    }

    @Override
    public void updateMap(Boolean resetZoom, Boolean animate) {
        // Looks the map up by tag rather than the field and draws cached results; animate becomes
        // the fragment's autoZoom argument and resetZoom its resetMapZoom argument.
        ShowStoreMapFragment fragment = (ShowStoreMapFragment) getSupportFragmentManager()
                .findFragmentByTag(ShowStoreMapFragment.FRAGMENT_TAG);
        if (fragment != null && fragment.isResumed()) {
            fragment.updateDisplay(animate, StoreLocatorCache.lastResults, resetZoom);
        }
    }

    @Override
    public void updateList() {
        // Unlike updateListDisplay, this refreshes the list fragment even when details fill the
        // sheet.
        StoresListFragment fragment = (StoresListFragment) getSupportFragmentManager()
                .findFragmentByTag(StoresListFragment.FRAGMENT_TAG);
        if (fragment != null) {
            fragment.updateDisplay(StoreLocatorCache.lastResults, false);
        }
    }

    @Override
    public void makeToast(int message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onStoreSelectedFromList(TaltelinStore item, int position) {
        if (mapFragment != null) {
            // The marker is changed before the map acts on the selected store at the given list
            // position.
            mapFragment.changeMapMarker(item);
            mapFragment.actionOnSelectedStore(item, false, position);
        }

    }

    /**
     * Returns the width in pixels of the default display; onCreate divides it to size the panes.
     */
    public int getDeviceWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    private boolean isListDisplayed() {
        // The bottom sheet's content slot holds either the list or the details; these checks tell
        // which one is there.
        return getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_content)
                instanceof StoresListFragment;
    }

    private boolean isDetailsDisplayed() {
        return getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_content)
                instanceof ShowStoreDetailsFragment;
    }

    @Override
    protected void onDestroy() {
        // Lifecycle hook call comes before super, like the other lifecycle methods.
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Same hook-then-super order as the other lifecycle methods.
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Restart hook follows the same order.
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stop hook follows the same order.
        Callback.onStop(this);
        super.onStop();
    }
}
