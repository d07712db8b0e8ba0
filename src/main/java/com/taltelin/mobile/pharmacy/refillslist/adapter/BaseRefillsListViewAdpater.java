package com.taltelin.mobile.pharmacy.refillslist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;

import java.util.List;

/**
 * The rows of a refills list: a section header, the prescription's name, number and last fill,
 * its price with an add-to-cart button, and its messages. getView binds the row's views to the
 * fields below, which subclasses then fill and show or hide for the row being bound.
 */
public class BaseRefillsListViewAdpater extends ArrayAdapter<PrescriptionRefill> {

    private final int resource;

    protected View prescriptionSectionHeaderLayout;
    protected TextView prescriptionName;
    protected TextView prescriptionNumber;
    protected TextView lastRefillDate;
    protected TextView refillPrice;
    protected ImageView addToCartImage;
    protected LinearLayout refillData;
    protected LinearLayout layoutPrescriptionMessages;

    public BaseRefillsListViewAdpater(Context context, int resource, List<PrescriptionRefill> prescriptionList) {
        super(context, resource, prescriptionList);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        prescriptionSectionHeaderLayout = view.findViewById(R.id.pharmacy_refill_section_header);
        prescriptionName = view.findViewById(R.id.pharmacy_refill_prescription_name);
        prescriptionNumber = view.findViewById(R.id.pharmacy_refill_prescription_number);
        lastRefillDate = view.findViewById(R.id.pharmacy_refill_last_filled);
        refillPrice = view.findViewById(R.id.pharmacy_refill_price);
        addToCartImage = view.findViewById(R.id.pharmacy_refill_add_to_cart);
        refillData = view.findViewById(R.id.layout_pharmacy_refill_data);
        layoutPrescriptionMessages = view.findViewById(R.id.layout_pharmacy_prescription_messages);
        return view;
    }

    /**
     * Fills the row's name, number and price from the refill.
     */
    protected void setDataSection(PrescriptionRefill refill) {
        prescriptionName.setText(refill.getDrugName());
        prescriptionNumber.setText(refill.getPrescriptionNumber());
        refillPrice.setText(String.format(java.util.Locale.US, "$%.2f", refill.getPatientPay()));
    }
}
