/*
 * Hosts the customer service form and lets the user pick a store, either in a dialog or in a
 * separate store locator activity, then passes the chosen store to the form. The chosen store is
 * kept in a field, saved to the instance state bundle and replayed into the form after recreation.
 * The dialog's loaded store list survives configuration changes through the non-configuration
 * instance. A restored dialog has no listener, so onResume reattaches one and feeds it the
 * retained list.
 */
package com.taltelin.mobile.customerfeedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

/**
 * Hosts the customer service form and its store selection
 */
public class CustomerServiceFragmentActivity extends AbstractMenuFragmentActivity implements StoreLocatorComponentHost {

    /**
     * After recreation this is found again by the "Primary" tag, so the tag used when adding it
     * and when looking it up must stay the same.
     */
    private CustomerServiceFragment customerServiceFragment;

    /**
     * Non-null only once a store dialog has been shown or restored under the "dialog" tag; its
     * listener is an anonymous class bound to this activity instance.
     */
    private CustomerServiceStoreLocatorFragment customerServiceStoreLocatorFragment;

    /**
     * Stores retained across a configuration change, held until onResume hands them to the
     * restored dialog; cleared once a store is picked.
     */
    private List<TaltelinStore> storeList;

    /**
     * Last store chosen by either path; written into the saved state so the form can be refilled
     * after the activity is recreated.
     */
    private TaltelinStore selectedTaltelinStore;

    /**
     * @param context Context
     * @return An intent to start this class
     */
    public static Intent buildCustomerServiceFragmentActivityIntent(Context context) {
        return new Intent(context, CustomerServiceFragmentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_bar_customer_service_description);
        // A null bundle means first launch, so a new form is added; otherwise the framework has
        // already restored the fragments, and they are looked up by tag instead of being added
        // twice.
        if (savedInstanceState == null) {
            customerServiceFragment = CustomerServiceFragment.build();
            FragmentHelper.addFragmentToActivity(this, customerServiceFragment, "Primary");

        } else {
            customerServiceFragment = (CustomerServiceFragment) FragmentHelper.getFragmentByTag(this,
                    "Primary");
            Fragment dialogFragment = FragmentHelper.getFragmentByTag(this, "dialog");
            if (dialogFragment instanceof CustomerServiceStoreLocatorFragment) {
                customerServiceStoreLocatorFragment = (CustomerServiceStoreLocatorFragment) dialogFragment;
                storeList = getStoreListFromBundle();
            }

            // Pushes the saved store back into the restored form; both the store and the looked-up
            // fragment are null-checked first.
            selectedTaltelinStore = TaltelinStore.readFromBundle(savedInstanceState);
            if (selectedTaltelinStore != null && customerServiceFragment != null) {
                customerServiceFragment.storeSelected(selectedTaltelinStore);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<TaltelinStore> getStoreListFromBundle() {
        // Returns what onRetainCustomNonConfigurationInstance gave for the previous instance,
        // which is the dialog's store list or null; the cast is unchecked.
        return (List<TaltelinStore>) getLastCustomNonConfigurationInstance();
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CUSTOMER_SERVICE);
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
        setTitle(R.string.action_bar_customer_service_description);
        // Runs on every resume so that a dialog restored by the framework, which comes back
        // without a listener, gets one bound to this activity.
        setupStoreLocatorFragment();
    }

    /**
     * Does nothing when there is no dialog; otherwise it wires selection to the form and hands
     * over any retained store list.
     */
    private void setupStoreLocatorFragment() {
        if (customerServiceStoreLocatorFragment != null) {
            customerServiceStoreLocatorFragment.setStoreLocatorLayoutListener(new StoreLocatorLayoutListener() {

                @Override
                public void storeSelected(TaltelinStore store, AnalyticsObject.SearchTerm searchType, int position) {
                    // On selection the form gets the store, the retained list is dropped, the
                    // store is remembered for saved state, and the dialog closes.
                    customerServiceFragment.storeSelected(store);
                    storeList = null;
                    selectedTaltelinStore = store;
                    customerServiceStoreLocatorFragment.dismiss();
                }

                @Override
                public void handleCurrentLocationFail(StoreLocatorLayout storeLocatorLayout) {
                    PermissionUtil.showSnackForLocation(getApplicationContext(),
                            CustomerServiceFragmentActivity.this, storeLocatorLayout, R.color.colorAccent);
                }
            });

            // Only a list carried over from a previous instance is pushed here.
            if (storeList != null) {
                customerServiceStoreLocatorFragment.setStoresList(storeList);
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (isNavigationDrawerOpen()) {
            closeNavigationDrawer();
        } else {
            // With any field filled in, the form shows its own confirmation prompt instead of the
            // activity finishing.
            if (customerServiceFragment.areAnyFieldsPopulated()) {
                customerServiceFragment.promptForDoYouReallyWantToGoBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // result of the store locator started in displayStoreLocator
            case 2:
                if (resultCode == RESULT_OK) {
                    selectedTaltelinStore = TaltelinStore.readFromIntent(data);
                    if (selectedTaltelinStore != null && selectedTaltelinStore.getAddress() != null) {
                        selectedTaltelinStore.getAddress().getStreetAddress();
                    }
                    // Reached only on RESULT_OK, and the store is passed on even when
                    // readFromIntent returned null; a cancelled result leaves the form unchanged.
                    customerServiceFragment.setUpdatedStore(selectedTaltelinStore);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is written when no store has been chosen; onCreate null-checks what it reads
        // back.
        if (selectedTaltelinStore != null) {
            selectedTaltelinStore.persistIntoBundle(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the dialog's loaded stores to the next instance, which onCreate reads back;
        // returns null when no dialog was created.
        if (customerServiceStoreLocatorFragment != null) {
            return customerServiceStoreLocatorFragment.getStoresList();
        }
        return null;
    }

    @Override
    public void displayDialog() {
        // Hides the keyboard, shows the dialog under the "dialog" tag that onCreate looks for, and
        // wires its listener right away, because onResume does not run again for this.
        GUIUtil.hideSoftKeyboard(customerServiceFragment.getView());
        customerServiceStoreLocatorFragment = CustomerServiceStoreLocatorFragment.buildFragment();
        customerServiceStoreLocatorFragment.show(getSupportFragmentManager(), "dialog");
        setupStoreLocatorFragment();
    }

    @Override
    public void displayStoreLocator() {
        GUIUtil.hideSoftKeyboard(customerServiceFragment.getView());
        Intent customerServiceStoreLocatorFragmentActivity =
                CustomerServiceStoreLocatorFragmentActivity.buildCustomerServiceStoreLocatorFragmentActivityIntent(this);
        startActivityForResult(customerServiceStoreLocatorFragmentActivity, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle override notifies the Dynatrace Callback hook before calling super.
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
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
        Callback.onStop(this);
        super.onStop();
    }
}
