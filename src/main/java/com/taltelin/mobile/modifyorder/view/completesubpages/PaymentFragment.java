/*
 * Shows the payment message for a completed order, choosing the string by the fulfillment type
 * passed to build. The type travels as a Serializable argument under "METHOD". It is read back in
 * onViewCreated, after the base class has announced the page title.
 */
package com.taltelin.mobile.modifyorder.view.completesubpages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FulfillmentType;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment that shows payment information for the completed order.
 */
public class PaymentFragment extends OrderCompleteSubPageFragment {

    private static final String METHOD = "METHOD";

    @NonNull
    public static PaymentFragment build(FulfillmentType method) {
        Bundle bundle = new Bundle();
        // The enum is stored as a Serializable here, whereas the activity's Intent carries only
        // its ordinal.
        bundle.putSerializable(METHOD, method);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView paymentText = view.findViewById(R.id.payment_text);
        // CURBSIDE is used only when the fragment has no arguments at all. A bundle without the
        // METHOD key yields null, which matches no branch and ends in the exception "An unexpected
        // FulfillmentType was used:null".
        FulfillmentType fulfillmentType = FulfillmentType.CURBSIDE;
        Bundle bundle = getArguments();
        if (bundle != null) {
            fulfillmentType = (FulfillmentType) bundle.getSerializable(METHOD);
        }
        if (FulfillmentType.CURBSIDE.equals(fulfillmentType)) {
            paymentText.setText(R.string.checkout_order_complete_payment_pickup);
        } else if (FulfillmentType.HOME_DELIVERY.equals(fulfillmentType)) {
            paymentText.setText(R.string.checkout_order_complete_payment_delivery);
        } else if (FulfillmentType.SHIP_TO_HOME.equals(fulfillmentType)) {
            paymentText.setText(R.string.checkout_order_complete_payment_ship);
        } else {
            // Any enum constant other than these three also ends here.
            throw new RuntimeException("An unexpected FulfillmentType was used:" + fulfillmentType);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.checkout_order_complete_payment_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_complete_payment_fragment;
    }
}
