package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewStoreDetailsComponent;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewStoreDetailsScenario;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.list.StoresListFragment;

/**
 * Static helpers for the store locator. They open store details or the store list in the bottom
 * sheet, pick list icons by store type, and detect pharmacy-only stores.
 */
public class StoreLocatorHelper {

    /**
     * Interface used to communicate between the pages hosting a StoreListLocator and the
     * StoresListLocator fragment.
     *
     */
    public interface StoreLocatorStoreListSelected {

        /**
         * This method communicates when a store has been clicked in the Locator list.
         * 
         * @param store selected.
         * @param ordinal on the list selected.
         */
        void onStoreSelectedFromList(TaltelinStore store, int ordinal);

    }

    /**
     * Interface used to communicate between StoreDetailFragment  and the
     * Fragments displaying the map.
     *
     */
    public interface StoreLocatorMapController {

        /**
         * Returns the activity that is hosting the details.
         * 
         * @return the activity.
         */
        Activity getActivity();
        
        /**
         *  If the Fuel tab is currently selected
         *  @return True if fuel tab is selected, false otherwise
         */
        Boolean isFuelTabSelected();
        
        /**
         * Get the selected store
         * @return taltelinStore
         */
        TaltelinStore getSelectedStore();
    }

    /**
     * Opens the details sheet first, then records a view-details analytics event. Page and
     * component come from StoreLocatorCache.fuelLocationsOnly (the selected tab), not from
     * isFuelStore, which only affects the sheet. The position is reported one-based, so storeIndex
     * 0 is sent as 1. selectedStore must not be null, since its division and store number is read
     * for the event.
     */
    public static void displayStoreDetails(final AnalyticsManager analyticsManager, 
            final FragmentActivity parentActivity, final TaltelinStore selectedStore, 
            boolean displayMapView, boolean isFuelStore, final int storeIndex, 
            final ModalityType type) {
    
        StoreLocatorHelper.displayStoreDetailsInBottomSheet(parentActivity, 
            selectedStore, isFuelStore, storeIndex, type);
        
        analyticsManager.sendScenarioAnalytics(new ViewStoreDetailsScenario(
                getPageName(StoreLocatorCache.fuelLocationsOnly),
                getComponentName(StoreLocatorCache.fuelLocationsOnly, displayMapView),
                storeIndex + 1, 
                selectedStore.getDivisionAndStoreNumber()));

    }

    /**
     * The fuel tab maps to the FuelTab page; anything else maps to StoresTab.
     */
    private static AnalyticsPageName getPageName(boolean isFuelTabSelected) {
        if (isFuelTabSelected) {
            return AnalyticsPageName.StoreLocator.FuelTab.INSTANCE;
        }
        return AnalyticsPageName.StoreLocator.StoresTab.INSTANCE;
    }

    /**
     * Combines the tab with the view mode. For example, the fuel tab in map view gives Fuel(Map),
     * and the stores tab in list view gives Stores(List).
     */
    private static ViewStoreDetailsComponent getComponentName(boolean isFuelTabSelected, 
            boolean displayMapView) {
        if (isFuelTabSelected) {
            return new ViewStoreDetailsComponent.Fuel(getStoreSearchView(displayMapView));
        }
        return new ViewStoreDetailsComponent.Stores(getStoreSearchView(displayMapView));
    }

    private static AnalyticsObject.StoreSearchView getStoreSearchView(boolean displayMapView) {
        if (displayMapView) {
            return AnalyticsObject.StoreSearchView.Map.INSTANCE;
        }
        return AnalyticsObject.StoreSearchView.List.INSTANCE;
    }

    /**
     * The keyboard is hidden only for a StoreLocatorFragmentActivity host. A null activity gets no
     * fragment change at all.
     */
    private static void displayStoreDetailsInBottomSheet(FragmentActivity parentActivity,
                                                         TaltelinStore selectedStore,
                                                         boolean isFuelStore, int storeIndex,
                                                         ModalityType type) {
        if (parentActivity instanceof StoreLocatorFragmentActivity) {
            ((StoreLocatorFragmentActivity) parentActivity).hideSoftKeyboard();
        }
        // Determine if there are any existing bottom sheets in the view currently
        if (parentActivity != null) {

            // Looked up by the same "details" tag the transaction below uses, so the next call
            // finds the sheet this call adds.
            final Fragment store_details_fragment =
                parentActivity.getSupportFragmentManager().findFragmentByTag(
                    "details");
            final ShowStoreDetailsFragment details = ShowStoreDetailsFragment
                    .buildStoreDetailsFragment(selectedStore, isFuelStore,
                        storeIndex, type);

            final FragmentTransaction transaction = parentActivity
                    .getSupportFragmentManager().beginTransaction();

            // Both branches replace the bottom sheet content and differ only in the back stack.
            // When details are already showing and the stack has an entry, the new store swaps in
            // without another entry, so one back press leaves details however many stores were
            // opened. Otherwise an entry is pushed, so back returns to the earlier content.
            if (store_details_fragment != null
                && parentActivity.getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                // Replace the existing store_details fragment instance if there is one already.
                transaction.replace(com.fredmeyer.mobile.R.id.bottom_sheet_content, details, "details");
            }
            else {

                // Add the store details fragment to our view if it doesn't already exist
                transaction.replace(com.fredmeyer.mobile.R.id.bottom_sheet_content, details, "details").addToBackStack(
                        "details");
            }
            transaction.commit();
        }
    }
    
    /**
     * Reuses currentStoreList when given, or builds a new one. It returns the fragment actually
     * shown so the caller can pass it in next time. No back stack entry is added.
     */
    static StoresListFragment displayStoreList(StoresListFragment currentStoreList,
            FragmentManager fragmentManager) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        StoresListFragment result = currentStoreList;
        if (currentStoreList == null) {
            result = StoresListFragment.build();
        }
        transaction.replace(com.fredmeyer.mobile.R.id.bottom_sheet_content, result,
                StoresListFragment.FRAGMENT_TAG);
        transaction.commit();
        return result;
    }
    
    /**
     * Get the drawable list icon based on store type.
     *
     * @param type
     *            the store type
     * @return drawable
     */
    public static Drawable getDrawableListIcon(StoreType type, Context context, boolean isFuelStore) {
        // Shell and BP always get their own icon. A banner store gets the fuel icon only when
        // isFuelStore is true. Every other type falls back to the store icon. A null type throws
        // when the switch runs.
        switch (type) {
            case SHELL:
                return context.getResources().getDrawable(R.drawable.ic_shell_list_icon);
            case BP:
                return context.getResources().getDrawable(R.drawable.ic_bp_list_icon);
            case BANNER_STORE:
                if (!isFuelStore) {
                    return context.getResources().getDrawable(R.drawable.ic_store_list_icon);
                }
                else {
                    return context.getResources().getDrawable(R.drawable.ic_fuel_list_icon);
                }
            default:
                return context.getResources().getDrawable(R.drawable.ic_store_list_icon);
        }
    }
    
    /**
     * Determines if the store is of departmentType Pharmacy.
     * 
     * @param selectedStore TaltelinStore
     * @return true if pharmacy store
     */
    public static boolean isInPharmacy(TaltelinStore selectedStore) {       
        // True only when the store's single department has code "09" and its services map holds a
        // "Pharmacy" entry. A null store, or null or empty services, gives false. The department
        // list itself must not be null.
        return selectedStore != null 
            && selectedStore.getStoreDepartments().size() == 1 // only if the selected store has
                                                               // a single department...        
            && selectedStore.getStoreDepartments().get(0).getCode().equals("09")
            && selectedStore.getServices() != null
            && selectedStore.getServices().size() > 0
            && selectedStore.getServices().get("Pharmacy") != null;    
    }
}
