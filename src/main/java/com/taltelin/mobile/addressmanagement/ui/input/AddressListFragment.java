/*
 * Lists the customer's saved addresses from their profile, marks the one chosen before, and sends
 * taps to the hosting activity. The adapter lives as long as the fragment and is filled whenever
 * getProfile answers, once per created view. Each saved Address is wrapped in a DeliveryAddress
 * with contact details built from the profile, so a chosen row carries a name and phone. The row
 * marked as selected comes from the arguments through isSameAddress. Choosing goes through the
 * contract's chooseAddress, whose callbacks show a message only while the view exists.
 */
package com.taltelin.mobile.addressmanagement.ui.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.addressbook.view.AddressEntryFragment;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementContract;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.domain.ContactInformation;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.store.model.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The signed-in customer's saved addresses, fetched from their profile, the one chosen before
 * marked: tapping one chooses it (from checkout, once it is found to get deliveries; where it gets
 * none, the order can change to pickup), Edit changes it, Add New Address opens the empty form.
 */
public class AddressListFragment extends AbstractFragment {

    private static final String ARG_SELECTED = "selected";
    private static final String ARG_FROM_CHECKOUT = "fromCheckout";

    @Inject
    CustomerProfileRepo customerProfileRepo;

    /**
     * Kept for the fragment's whole life and attached again to each new RecyclerView. Its rows
     * stay as they were until the next submit.
     */
    private final Adapter adapter = new Adapter();

    public static AddressListFragment buildFragment(@Nullable DeliveryAddress selected, boolean fromCheckout) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SELECTED, selected);
        args.putBoolean(ARG_FROM_CHECKOUT, fromCheckout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.delivery_address_list_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.delivery_address_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        view.findViewById(R.id.delivery_address_list_add).setOnClickListener(
                v -> contract().navigateToAddNewAddressFragment());
        view.findViewById(R.id.delivery_address_list_pickup).setOnClickListener(
                v -> contract().navigateToOrderMethodChangeToPickUp());
        // The profile arrives asynchronously and is ignored if the view is gone. Any result other
        // than Success shows the failure message and leaves the list unchanged, which means empty
        // on first load.
        customerProfileRepo.getProfile(result -> {
            if (getView() == null) {
                return;
            }
            if (!(result instanceof CustomerProfileRepo.GetProfileResult.Success)) {
                showMessage(R.string.delivery_address_check_failed);
                return;
            }
            List<DeliveryAddress> addresses = new ArrayList<>();
            CustomerProfile profile = ((CustomerProfileRepo.GetProfileResult.Success) result).getCustomerProfile();
            // One ContactInformation is shared by every row, so each chosen address carries the
            // profile's name, phone and email.
            ContactInformation contact = new ContactInformation(profile.getFirstName(),
                    profile.getLastName(), profile.getMobilePhoneNumber(), profile.getEmailAddress());
            // A null address list is treated as no addresses, which shows the empty notice below.
            if (profile.getAddresses() != null) {
                for (Address address : profile.getAddresses()) {
                    addresses.add(new DeliveryAddress(contact, address));
                }
            }
            adapter.submit(addresses);
            getView().findViewById(R.id.delivery_address_list_empty)
                    .setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private AddressManagementContract contract() {
        return (AddressManagementContract) requireActivity();
    }

    private static boolean isSameAddress(@Nullable DeliveryAddress selected, DeliveryAddress address) {
        if (selected == null) {
            return false;
        }
        Address a = selected.getAddress();
        Address b = address.getAddress();
        return a.getAddressId() != null ? a.getAddressId().equals(b.getAddressId())
                : a.getStreetAddress().equals(b.getStreetAddress())
                        && Objects.equals(a.getAddressLine2(), b.getAddressLine2())
                        && a.getPostalCode().equals(b.getPostalCode());
    }

    /**
     * Works like MapFragment's choice, but there is no button to re-enable. A not-delivered result
     * reveals the pickup button.
     */
    private void choose(DeliveryAddress address) {
        contract().chooseAddress(address, requireArguments().getBoolean(ARG_FROM_CHECKOUT), () -> {
            if (getView() != null) {
                showMessage(R.string.delivery_address_not_delivered);
                getView().findViewById(R.id.delivery_address_list_pickup).setVisibility(View.VISIBLE);
            }
        }, () -> {
            if (getView() != null) {
                showMessage(R.string.delivery_address_check_failed);
            }
        });
    }

    private void showMessage(int message) {
        TextView text = requireView().findViewById(R.id.delivery_address_list_message);
        text.setVisibility(View.VISIBLE);
        text.setText(message);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private List<DeliveryAddress> addresses = new ArrayList<>();

        /**
         * The list reference replaces the old one without being copied, and every row is redrawn.
         */
        void submit(List<DeliveryAddress> newAddresses) {
            addresses = newAddresses;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.delivery_address_row, parent, false));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            DeliveryAddress address = addresses.get(position);
            holder.text.setText(AddressEntryFragment.Companion.formattedAddressString(address.getAddress(), false));
            // The selected address is read from the arguments on each bind, so the marking follows
            // the arguments and not taps made here.
            holder.selected.setVisibility(
                    isSameAddress(requireArguments().getParcelable(ARG_SELECTED), address) ? View.VISIBLE : View.GONE);
            // Tapping anywhere on the row chooses it, while the Edit view has its own listener for
            // editing.
            holder.itemView.setOnClickListener(v -> choose(address));
            holder.edit.setOnClickListener(v -> contract().navigateToEditAddress(address));
        }

        /**
         * Looks up the row's three subviews once, when the row is inflated, so binding does not
         * search for them again.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView text;
            final View selected;
            final View edit;

            Holder(View view) {
                super(view);
                text = view.findViewById(R.id.delivery_address_row_text);
                selected = view.findViewById(R.id.delivery_address_row_selected);
                edit = view.findViewById(R.id.delivery_address_row_edit);
            }
        }
    }
}
