/*
 * Shows the address the check returned beside what the customer typed, pins it on a map, and lets
 * them save and choose it, go back and edit, or switch the order to pickup. buildFragment packs
 * the typed entry, the found address, its coordinates and the checkout flag into the arguments,
 * and every later step reads them back from there. The MapView gets the fragment's resume, pause
 * and view-destroy calls passed on to it. Use This Address saves first and only then asks the
 * hosting activity to choose the address. Each asynchronous callback checks getView() first, so a
 * result that arrives after the view is gone is dropped.
 */
package com.taltelin.mobile.addressmanagement.ui.autocomplete;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressbook.view.AddressEntryFragment;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementContract;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.service.DeliveryAddressService;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.store.model.Location;

import javax.inject.Inject;

/**
 * The address the address check found for the form's entry, marked on the map: Use This Address
 * saves it in the signed-in customer's address book and chooses it (from checkout, once the
 * address is found to get deliveries; where it gets none, the order can change to pickup); Edit
 * Address goes back to the form.
 */
public class MapFragment extends AbstractFragment {

    private static final String ARG_INPUT = "deliveryInput";
    private static final String ARG_LATITUDE = "latitude";
    private static final String ARG_LONGITUDE = "longitude";
    private static final String ARG_ADDRESS = "address";
    private static final String ARG_FROM_CHECKOUT = "fromCheckout";
    /**
     * Camera zoom used when centring on the found position.
     */
    private static final float ZOOM = 16f;

    @Inject
    DeliveryAddressService deliveryAddressService;

    /**
     * The location is stored as two primitive doubles rather than as an object, and it must not be
     * null because its getters are called here.
     */
    public static MapFragment buildFragment(DeliveryAddress deliveryInput, Location location,
                                            DeliveryAddress address, boolean fromCheckout) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_INPUT, deliveryInput);
        args.putDouble(ARG_LATITUDE, location.getLatitude());
        args.putDouble(ARG_LONGITUDE, location.getLongitude());
        args.putParcelable(ARG_ADDRESS, address);
        args.putBoolean(ARG_FROM_CHECKOUT, fromCheckout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.delivery_address_map_fragment;
    }

    /**
     * Read back from the arguments on each call rather than cached in a field, so the value is the
     * same after the fragment is re-created.
     */
    private DeliveryAddress address() {
        return requireArguments().getParcelable(ARG_ADDRESS);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The found and typed addresses are formatted with the same call and flag, so the two
        // strings can be compared directly below.
        String found = AddressEntryFragment.Companion.formattedAddressString(address().getAddress(), false);
        String entered = AddressEntryFragment.Companion.formattedAddressString(
                ((DeliveryAddress) requireArguments().getParcelable(ARG_INPUT)).getAddress(), false);
        ((TextView) view.findViewById(R.id.delivery_address_map_found)).setText(found);
        TextView enteredText = view.findViewById(R.id.delivery_address_map_entered);
        enteredText.setText(getString(R.string.delivery_address_map_entered, entered));
        // The "you entered" line is hidden only when both strings match exactly. Any difference,
        // such as an abbreviation or a change of case, shows it.
        enteredText.setVisibility(found.equals(entered) ? View.GONE : View.VISIBLE);

        LatLng position = new LatLng(requireArguments().getDouble(ARG_LATITUDE),
                requireArguments().getDouble(ARG_LONGITUDE));
        MapView mapView = view.findViewById(R.id.delivery_address_map_view);
        // The MapView must receive onCreate before getMapAsync. Passing null gives it no saved map
        // state, so the marker and camera are rebuilt from the arguments each time the view is
        // created.
        mapView.onCreate(null);
        // The callback may run after this method returns. It captures position and found, so it
        // needs nothing from the view.
        mapView.getMapAsync(map -> {
            map.addMarker(new MarkerOptions().position(position).title(found));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
        });

        view.findViewById(R.id.delivery_address_map_use).setOnClickListener(v -> useAddress());
        view.findViewById(R.id.delivery_address_map_edit)
                .setOnClickListener(v -> getParentFragmentManager().popBackStack());
        // The pickup button is made visible by the not-delivered callback in useAddress.
        view.findViewById(R.id.delivery_address_map_pickup).setOnClickListener(
                v -> contract().navigateToOrderMethodChangeToPickUp());
    }

    @Override
    public void onResume() {
        // The MapView is resumed after the fragment but paused and destroyed before it, which
        // mirrors the lifecycle order.
        super.onResume();
        ((MapView) requireView().findViewById(R.id.delivery_address_map_view)).onResume();
    }

    @Override
    public void onPause() {
        ((MapView) requireView().findViewById(R.id.delivery_address_map_view)).onPause();
        super.onPause();
    }

    /**
     * The map is destroyed with the view, not with the fragment, because onViewCreated creates a
     * new MapView each time.
     */
    @Override
    public void onDestroyView() {
        ((MapView) requireView().findViewById(R.id.delivery_address_map_view)).onDestroy();
        super.onDestroyView();
    }

    /**
     * The hosting activity must implement the contract, or this cast throws ClassCastException.
     */
    private AddressManagementContract contract() {
        return (AddressManagementContract) requireActivity();
    }

    private void useAddress() {
        View use = requireView().findViewById(R.id.delivery_address_map_use);
        // Disabling the button stops a second save while one is running. It is enabled again only
        // on a failed save or a failed check. After a not-delivered result it stays disabled.
        use.setEnabled(false);
        DeliveryAddress address = address();
        deliveryAddressService.save(address, saved -> {
            if (getView() == null) {
                return;
            }
            if (!saved) {
                use.setEnabled(true);
                showMessage(R.string.delivery_address_not_saved);
                return;
            }
            // On success nothing is done here, and the contract handles what follows. The first
            // callback means the address gets no delivery and reveals pickup. The second means the
            // check failed.
            contract().chooseAddress(address, requireArguments().getBoolean(ARG_FROM_CHECKOUT), () -> {
                if (getView() != null) {
                    showMessage(R.string.delivery_address_not_delivered);
                    getView().findViewById(R.id.delivery_address_map_pickup).setVisibility(View.VISIBLE);
                }
            }, () -> {
                if (getView() != null) {
                    use.setEnabled(true);
                    showMessage(R.string.delivery_address_check_failed);
                }
            });
        });
    }

    /**
     * All messages share one TextView. Each call replaces the previous text, and nothing here
     * hides it again.
     */
    private void showMessage(int message) {
        TextView text = requireView().findViewById(R.id.delivery_address_map_message);
        text.setVisibility(View.VISIBLE);
        text.setText(message);
    }
}
