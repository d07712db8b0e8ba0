package com.taltelin.mobile.feedbackfooter;

import android.content.Intent;
import android.view.View;

/**
 * Opens the app feedback form when the footer's app feedback row is tapped.
 */
public class AppFeedbackFooterListener implements View.OnClickListener {
    /** The app feedback screen of customerfeedback/; named, not imported. */
    static final String APP_FEEDBACK_ACTIVITY = "com.taltelin.mobile.customerfeedback.AppFeedbackActivity";

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(
                new Intent().setClassName(view.getContext(), APP_FEEDBACK_ACTIVITY));
    }
}
