package com.taltelin.mobile.feedbackfooter;

import android.content.Intent;
import android.view.View;

/**
 * Opens customer service when the footer's customer service row is tapped.
 */
public class CustomerServiceFooterListener implements View.OnClickListener {
    /** The customer service screen of customerfeedback/; named, not imported. */
    static final String CUSTOMER_SERVICE_ACTIVITY =
            "com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity";

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(
                new Intent().setClassName(view.getContext(), CUSTOMER_SERVICE_ACTIVITY));
    }
}
