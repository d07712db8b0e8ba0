/*
 * Shows an order's prescriptions in a RecyclerView. Each row is inflated from one layout, and its
 * holder finds the two text views once. Binding then fills in the drug name and, only for a
 * transfer, a line naming the pharmacy the prescription comes from.
 */
package com.taltelin.mobile.pharmacy.addprescription.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail;

import java.util.List;

/**
 * The prescriptions of an order: each medication, and the pharmacy a transfer comes from.
 */
public class AddPrescriptionDetailAdapter extends RecyclerView.Adapter<AddPrescriptionDetailAdapter.DetailViewHolder> {

    /**
     * Kept as given, not copied. Rows are read from it by position and its size is the item count,
     * so the RecyclerView shows a later change to it only after the adapter is notified.
     */
    private final List<AddPrescriptionDetail> prescriptions;

    public AddPrescriptionDetailAdapter(List<AddPrescriptionDetail> prescriptions) {
        this.prescriptions = prescriptions;
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_add_prescription_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        AddPrescriptionDetail prescription = prescriptions.get(position);
        holder.drugName.setText(prescription.getDrugName());
        // Holders are reused, so the else branch must hide the line again. Without it a row for a
        // non-transfer could still show an earlier transfer's pharmacy.
        if (prescription.isTransfer()) {
            holder.transfer.setText(holder.itemView.getContext().getString(
                    R.string.pharmacy_add_prescription_transfer_from, prescription.getTransferPharmacyName()));
            holder.transfer.setVisibility(View.VISIBLE);
        } else {
            holder.transfer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return prescriptions.size();
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        final TextView drugName;
        final TextView transfer;

        DetailViewHolder(View itemView) {
            super(itemView);
            drugName = itemView.findViewById(R.id.add_prescription_detail_drug_name);
            transfer = itemView.findViewById(R.id.add_prescription_detail_transfer);
        }
    }
}
