/*
 * Hosts the prescription order confirmation screen: buildIntent packs the prescription model, the
 * selected billing card and the address into the intent, and onCreate reads them back and hands
 * them to a single tagged fragment. Back navigation goes either to the pharmacy home or to the app
 * home, depending on where the flow started, and then finishes this screen.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;

/**
 * Activity class for ordering prescriptions
 */
public class OrderConfirmationActivity extends BasePharmacyFragmentActivity {
    /**
     * Extra keys shared by buildIntent and onCreate; the model uses a literal key that must match
     * in both places.
     */
    public static final String ADDRESS_SELECTED = "selectedAddress";
    public static final String CARD_SELECTED = "selectedCard";
    private AddPrescriptionModel model;
    private BillingInfo selectedCardInfo;
    private PPSRXAddress ppsrxAddress;
    OrderConfirmationFragment orderConfirmationFragment;

    /**
     * Used to build INTENT
     * @param context - Context
     * @param model - AddPrescriptionModel
     * @param billingInfo - BillingInfo
     * @param ppsrxAddress - PPSRXAddress
     * @return Intent
     */
    public static Intent buildIntent(
            Context context,
            AddPrescriptionModel model,
            BillingInfo billingInfo,
            PPSRXAddress ppsrxAddress) {

        Intent intent = new Intent(context, OrderConfirmationActivity.class);
        intent.putExtra("rx.add.prescription.model", model);
        intent.putExtra(CARD_SELECTED, billingInfo);
        intent.putExtra(ADDRESS_SELECTED, ppsrxAddress);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the fields stay null, and the fragment is built with nulls.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            model = extras.getParcelable("rx.add.prescription.model");
            selectedCardInfo = extras.getParcelable(CARD_SELECTED);
            ppsrxAddress = extras.getParcelable(ADDRESS_SELECTED);
        }
        loadFragment();

    }

    private void loadFragment() {
        // Reuses a fragment already attached under the "Primary" tag, as after the activity is
        // recreated, instead of adding a second copy.
        orderConfirmationFragment = (OrderConfirmationFragment) FragmentHelper.getFragmentByTag(this, "Primary");
        if (orderConfirmationFragment == null) {
            orderConfirmationFragment = OrderConfirmationFragment.buildFragment(model,
                    selectedCardInfo, ppsrxAddress);
            FragmentHelper.addFragmentToActivity(this, orderConfirmationFragment, "Primary");
        }
    }

    @Override
    public void onBackPressed() {
        // A flow not started from home returns to the pharmacy home; single-top plus clear-top
        // reuses an existing instance and drops the screens above it.
        if (!model.getIntentFromHome()) {
            Intent intent = PharmacyHomeActivity.buildPharmacyHomeActivity(this);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            startActivity(HomeActivity.Companion.buildHomeActivityIntent(this));
        }
        // Runs after the new activity is started, finishing this screen.
        super.onBackPressed();
    }

}
