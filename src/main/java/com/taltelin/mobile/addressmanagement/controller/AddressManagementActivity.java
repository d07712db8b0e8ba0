/*
 * Hosts the delivery-address flow, showing an address list, an add form, an edit form or a map in
 * one content container, and hands the chosen address back to its caller as an activity result.
 * Callers start it with one of the three buildIntent methods, whose action code picks the first
 * fragment and the toolbar title; an unknown code throws. mAction, deliveryContactInfo and
 * fromCheckout survive recreation through the saved-state bundle, and mFirstFragment makes the
 * first fragment replace the container while later ones are pushed onto the back stack. Fragments
 * drive the flow through the contract methods, and each of the three methods that call finish
 * first sets RESULT_OK with an intent built by OrderMethodFragment.
 */
package com.taltelin.mobile.addressmanagement.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.service.DeliveryAddressService;
import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapFragment;
import com.taltelin.mobile.addressmanagement.ui.input.AddressListFragment;
import com.taltelin.mobile.addressmanagement.ui.input.DeliveryAddressInputFragment;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFragment;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingContext;

import javax.inject.Inject;

/**
 * The screen that controls the flow of adding, editing and choosing a delivery address.
 */

public class AddressManagementActivity extends AbstractFragmentActivity
        implements AddressManagementContract {

    /**
     * Key for the action code in both the launching intent's extras and the saved-state bundle.
     */
    public static final String EXTRA_ACTION = "mAction";

    /**
     * Any action value other than these three makes assignToolbar and loadFragment throw
     * UnsupportedOperationException.
     */
    private static final int ACTION_ADD_NEW_ADDRESS = 1001;
    private static final int ACTION_EDIT_ADDRESS = 1002;
    private static final int ACTION_ADDRESS_LIST = 1004;

    private static final String EXTRA_CONTACT_INFO = "contactInfo";
    private static final String EXTRA_FROM_CHECKOUT = "FROM_CHECKOUT";

    // Identifies the requested action
    private int mAction;

    /**
     * Address currently chosen or being edited; it comes from the edit intent, from selectAddress
     * or from saved state, and it is what the result intent carries back.
     */
    private DeliveryAddress deliveryContactInfo;

    private DeliveryAddressInputFragment inputFragment;
    private MapFragment mapFragment;

    // Variable to track if the presented fragment is first one
    private boolean mFirstFragment = true;

    /**
     * Set only from the address-list intent; forwarded to the list and map fragments and saved
     * across recreation.
     */
    private boolean fromCheckout = false;

    /**
     * Used only by chooseAddress when a delivery check is requested, so it must be injected before
     * that call.
     */
    @Inject
    DeliveryAddressService deliveryAddressService;

    /**
     * Carries no contact info or checkout flag, so after onCreate deliveryContactInfo is null and
     * fromCheckout is false.
     */
    public static Intent buildIntentToAddNewAddress(Context context) {
        Intent intent = new Intent(context, AddressManagementActivity.class);
        intent.putExtra(EXTRA_ACTION, ACTION_ADD_NEW_ADDRESS);
        return intent;
    }

    /**
     * The only builder that writes the checkout flag; the other two rely on the false default in
     * getBoolean.
     */
    public static Intent buildIntentToAddressList(Context context, boolean fromCheckout) {
        Intent intent = new Intent(context, AddressManagementActivity.class);
        intent.putExtra(EXTRA_FROM_CHECKOUT, fromCheckout);
        intent.putExtra(EXTRA_ACTION, ACTION_ADDRESS_LIST);
        return intent;
    }

    /**
     * onSaveInstanceState later stores this same value with putParcelable, so DeliveryAddress is a
     * Parcelable.
     */
    public static Intent buildIntentToEditAddress(Context context, DeliveryAddress contactInfo) {
        Intent intent = new Intent(context, AddressManagementActivity.class);
        intent.putExtra(EXTRA_ACTION, ACTION_EDIT_ADDRESS);
        intent.putExtra(EXTRA_CONTACT_INFO, contactInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before loadFragment and assignToolbar, which need its content
        // container and toolbar.
        setContentView(R.layout.address_management);

        // If it's the first time being created, load the fragment for the action
        if(savedInstanceState == null) {
            // With no extras mAction stays 0, no fragment is loaded, and assignToolbar below
            // throws UnsupportedOperationException.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mAction = extras.getInt(EXTRA_ACTION);
                // Only the edit intent has this key, so for the add and list actions
                // deliveryContactInfo stays null and the list fragment gets null as its selection.
                deliveryContactInfo = (DeliveryAddress) (extras.containsKey(EXTRA_CONTACT_INFO) ? extras.get(EXTRA_CONTACT_INFO) : null);
                fromCheckout = extras.getBoolean(EXTRA_FROM_CHECKOUT, false);
                loadFragment();
            }
        } else {
            // Only the fields are read back; loadFragment is not called because the fragment
            // manager restores the fragments, and loading again would add a second copy.
            mAction = savedInstanceState.getInt(EXTRA_ACTION);
            deliveryContactInfo = (DeliveryAddress) savedInstanceState.get(EXTRA_CONTACT_INFO);
            fromCheckout = savedInstanceState.getBoolean(EXTRA_FROM_CHECKOUT, false);
            // The first fragment was already loaded before recreation.
            mFirstFragment = false;
        }
        // hideActionBar configures the bar that assignToolbar installs with setSupportActionBar,
        // so this order matters.
        assignToolbar();
        hideActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, popping the fragment back stack or closing the activity;
        // super still runs and its result is returned.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These entries are exactly what onCreate reads back in its saved-state branch, using the
        // same keys as the intent extras.
        super.onSaveInstanceState(outState);
        // Saving extras as we need those in case activity is destroyed
        outState.putInt(EXTRA_ACTION, mAction);
        outState.putParcelable(EXTRA_CONTACT_INFO, deliveryContactInfo);
        outState.putBoolean(EXTRA_FROM_CHECKOUT, fromCheckout);
    }

    /**
     * Used after a successful delivery check, so the caller gets the address together with its
     * delivery details.
     */
    @Override
    public void navigateToOrderMethodNoValidation(
        @Nullable DeliveryDetailsResponse deliveryDetailsResponse) {
        setResult(RESULT_OK, OrderMethodFragment.buildIntentAddressValidated(deliveryContactInfo,
            deliveryDetailsResponse));
        finish();
    }

    /**
     * Enables the up navigation on the action bar
     */
    private void hideActionBar() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Only the home icon is turned off; the up arrow enabled above stays visible.
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Sets the toolbar title according to the current action.
     */
    private void assignToolbar() {
        // The toolbar must exist in the address_management layout; if findViewById returns null,
        // setTitle throws NullPointerException.
        Toolbar toolbar = (Toolbar) findViewById(com.fredmeyer.mobile.R.id.toolbar);
        // Each navigate method calls this again after changing mAction, so the title follows the
        // screen just shown.
        switch (mAction) {
            case ACTION_ADD_NEW_ADDRESS:
                toolbar.setTitle(R.string.delivery_address_add);
                break;
            case ACTION_EDIT_ADDRESS:
                toolbar.setTitle(R.string.delivery_address_edit);
                break;
            case ACTION_ADDRESS_LIST:
                toolbar.setTitle(R.string.delivery_address_choose);
                break;
            default:
                throw new UnsupportedOperationException("Activity received unknown intent.");
        }
        setSupportActionBar(toolbar);
    }

    /**
     * Loads fragments according to the intent
     * ADD_NEW_ADDRESS value will take the user to the input fragment where
     * they can add new address values to use.
     * EDIT_ADDRESS will take the user to the input fragment filled with
     * the current address information to be edited.
     * ADDRESS_LIST will take the user to the list of addresses.
     */
    public void loadFragment() {
        // This runs only on first creation, so every case takes the mFirstFragment branch and
        // replaces the container instead of pushing onto the back stack.
        switch (mAction) {
            case ACTION_ADD_NEW_ADDRESS:
                navigateToAddNewAddressFragment();
                break;
            case ACTION_EDIT_ADDRESS:
                navigateToEditAddress(deliveryContactInfo);
                break;
            case ACTION_ADDRESS_LIST:
                navigateToAddressList();
                break;
            default:
                throw new UnsupportedOperationException("Activity received unknown intent.");
        }
    }

    @Override
    public void selectAddress(DeliveryAddress address) {
        // Only records the address; nothing is shown or returned until a navigate method finishes
        // the activity.
        deliveryContactInfo = address;
    }

    @Override
    public void chooseAddress(DeliveryAddress address, boolean checkDelivery,
                              Runnable onNotDelivered, Runnable onCheckFailed) {
        // Stored first, so both result paths below read the address from deliveryContactInfo.
        selectAddress(address);
        // Without a check the address is returned at once, with no delivery details.
        if (!checkDelivery) {
            navigateToOrderMethodNoValidation();
            return;
        }
        // The outcome arrives through the callback: only onDelivered finishes the activity, while
        // the other two outcomes run the caller's runnables and leave the screen open.
        deliveryAddressService.checkDelivery(address, new DeliveryAddressService.DeliveryCallback() {
            @Override
            public void onDelivered(@NonNull DeliveryDetailsResponse details) {
                navigateToOrderMethodNoValidation(details);
            }

            @Override
            public void onNotDelivered() {
                onNotDelivered.run();
            }

            @Override
            public void onFailure() {
                onCheckFailed.run();
            }
        });
    }

    @Nullable
    public ShoppingContext getContext() {
        // Reads the checkout shopping context from the store manager component; the result may be
        // null.
        return getTaltelinContext()
                .getComponent(StoreManagerComponent.class)
                .getCheckoutShoppingContext();
    }

    @Override
    public void navigateToEditAddress(DeliveryAddress address) {
        // mAction is set before assignToolbar so that the title and any later saved state reflect
        // the edit screen.
        mAction = ACTION_EDIT_ADDRESS;
        assignToolbar();

        inputFragment = DeliveryAddressInputFragment.buildFragmentWithInput(
                DeliveryAddress.build(address)
        );

        // The first screen replaces the container, so back closes the activity; later screens go
        // on the back stack, so back returns to the previous one.
        if (mFirstFragment) {
            mFirstFragment = false;
            FragmentHelper.replaceFragmentInActivity(this,
                    inputFragment,
                    "DeliveryAddressInputFragment");
        } else {
            FragmentHelper.addNewFragmentToBackStack(com.fredmeyer.mobile.R.id.content_container,
                    getSupportFragmentManager(),
                    inputFragment,
                    "DeliveryAddressInputFragment");
        }
    }

    @Override
    public void navigateToOrderMethodNoValidation() {
        // The result carries only the address, unlike the overload above that adds delivery
        // details.
        setResult(RESULT_OK, OrderMethodFragment.buildIntentAddressValidated(deliveryContactInfo));
        finish();
    }

    @Override
    public void navigateToOrderMethodChangeToPickUp() {
        // Tells the caller to switch to pickup; no address is returned.
        setResult(RESULT_OK, OrderMethodFragment.buildIntentChangeToPickUp());
        finish();
    }

    /**
     * Navigates from the delivery input screen to the map fragment
     *
     * @param deliveryInput - the input data that is passed from the input fragment.
     * @param location      - location passed from the input screen that determines the initial
     *                      starting point for the map.
     * @param address - the address that is passed to the map fragment
     */
    @Override
    public void navigateToMapFragment(DeliveryAddress deliveryInput,
                                      Location location,
                                      DeliveryAddress address) {
        // The map is always pushed on the back stack and leaves mFirstFragment, mAction and the
        // title unchanged.
        mapFragment = MapFragment.buildFragment(deliveryInput, location, address, fromCheckout);

        FragmentHelper.addNewFragmentToBackStack(com.fredmeyer.mobile.R.id.content_container,
                getSupportFragmentManager(),
                mapFragment,
                "MapFragment");
    }

    @Override
    public void navigateToAddNewAddressFragment() {
        mAction = ACTION_ADD_NEW_ADDRESS;
        assignToolbar();

        // Starts an empty form; deliveryContactInfo is left as it was.
        inputFragment = DeliveryAddressInputFragment.buildFragment();

        // Same first-screen rule as navigateToEditAddress; the flag is cleared after the replace
        // here, which is equivalent because nothing reads it in between.
        if(mFirstFragment) {
            FragmentHelper.replaceFragmentInActivity(this,
                    inputFragment,
                    "DeliveryAddressInputFragment");
            mFirstFragment = false;
        } else {
            FragmentHelper.addNewFragmentToBackStack(com.fredmeyer.mobile.R.id.content_container,
                    getSupportFragmentManager(),
                    inputFragment,
                    "DeliveryAddressInputFragment");
        }
    }

    @Override
    public void navigateToAddressList() {
        mAction = ACTION_ADDRESS_LIST;
        assignToolbar();
        // The current selection, possibly null, and the checkout flag are handed to the list.
        AddressListFragment fragment = AddressListFragment.buildFragment(deliveryContactInfo,
            fromCheckout);
        if (mFirstFragment) {
            FragmentHelper.replaceFragmentInActivity(this, fragment, "ADDRESS_LIST");
            mFirstFragment = false;
        } else {
            // A list pushed later sits on the back stack, so back returns to the screen that
            // opened it.
            FragmentHelper.addNewFragmentToBackStack(com.fredmeyer.mobile.R.id.content_container,
                                                     getSupportFragmentManager(),
                                                     fragment, "ADDRESS_LIST");
        }
    }
}
