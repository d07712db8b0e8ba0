/*
 * Shows the what's-next message for a completed order, picking the text by the fulfillment type
 * passed to build. The type is stored as a Serializable argument under "METHOD" and read back in
 * onViewCreated. The curbside copy is passed through BannerizeHelper together with the result of
 * getTaltelinContext(), while delivery and shipping use fixed strings.
 */
package com.taltelin.mobile.modifyorder.view.completesubpages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment displayed when a user clicks on "What's next".
 */
public class WhatsNextFragment extends OrderCompleteSubPageFragment {

    private static final String METHOD = "METHOD";

    @SuppressWarnings("PMD.AtLeastOneConstructor")
    public static WhatsNextFragment build(FulfillmentType fulfillmentType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(METHOD, fulfillmentType);
        WhatsNextFragment fragment = new WhatsNextFragment();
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
        TextView mainText = view.findViewById(R.id.whats_next_main_text);
        Bundle bundle = getArguments();
        FulfillmentType fulfillmentType = bundle != null ? (FulfillmentType)
                bundle.getSerializable(METHOD) : null;
        // A missing bundle and a missing key both fall back to CURBSIDE here, whereas
        // PaymentFragment throws for a missing key; the ternary also stops the switch from
        // throwing NullPointerException on a null enum.
        switch (fulfillmentType == null ? FulfillmentType.CURBSIDE : fulfillmentType) {
            case CURBSIDE:
                // Bannerize the string for the current banner
                if (getContext() != null) {
                    mainText.setText(BannerizeHelper.bannerize(getContext(),
                            R.string.whats_next_curbside_pickup_copy, getTaltelinContext()));
                }
                break;
            case HOME_DELIVERY:
                mainText.setText(R.string.whats_next_delivery_copy);
                break;
            case SHIP_TO_HOME:
                mainText.setText(R.string.whats_next_ship_copy);
                break;
            default:
                // This is reached only by an enum constant other than these three.
                throw new RuntimeException("An unexpected FulfillmentType was used.");
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.whats_next_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_whats_next;
    }
}
