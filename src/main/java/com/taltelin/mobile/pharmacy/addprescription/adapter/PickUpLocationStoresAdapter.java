/*
 * Lists pharmacies for a pickup in a RecyclerView, one row per store, with its local name, a
 * one-line address and the pharmacy phone number. Tapping a row passes that store to the listener
 * given at construction.
 */
package com.taltelin.mobile.pharmacy.addprescription.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.List;

/**
 * The pharmacies found for a pickup: name, address and phone; tapping one picks it.
 */
public class PickUpLocationStoresAdapter extends RecyclerView.Adapter<PickUpLocationStoresAdapter.StoreViewHolder> {

    /** Told of the pharmacy picked. */
    public interface OnItemClickListener {
        void onItemClick(TaltelinStore store);
    }

    private final List<TaltelinStore> stores;
    /**
     * Called directly on every row tap, so it must not be null.
     */
    private final OnItemClickListener clickListener;

    public PickUpLocationStoresAdapter(List<TaltelinStore> stores, OnItemClickListener clickListener) {
        this.stores = stores;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_add_prescription_pickup_store_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        TaltelinStore store = stores.get(position);
        // Read with no null check, so every store in the list needs an address.
        Address address = store.getAddress();
        holder.name.setText(store.getLocalName());
        // Joined as street, city and state, separated by commas, then a space and the postal code.
        holder.address.setText(address.getStreetAddress() + ", " + address.getCity() + ", "
                + address.getState() + " " + address.getPostalCode());
        holder.phone.setText(store.getPharmacyPhoneNumber());
        // Set again on each bind, so a reused row reports the store now at its position rather
        // than the one it showed before.
        holder.itemView.setOnClickListener(view -> clickListener.onItemClick(store));
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView phone;

        StoreViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.pickup_store_name);
            address = itemView.findViewById(R.id.pickup_store_address);
            phone = itemView.findViewById(R.id.pickup_store_phone);
        }
    }
}
