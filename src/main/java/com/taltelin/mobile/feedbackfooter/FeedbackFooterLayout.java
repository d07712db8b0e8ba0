/*
 * Inflates the shared footer layout into this frame and labels its FAQ row for the general topic.
 * Outside the layout editor, it attaches listeners that open the FAQ, customer service and app
 * feedback screens. Both constructors run the same setup.
 */
package com.taltelin.mobile.feedbackfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;

/**
 * The feedback footer of a screen: the app's FAQs, customer service and app feedback.
 */
public class FeedbackFooterLayout extends FrameLayout {

    public FeedbackFooterLayout(Context context) {
        super(context);
        init(context);
    }

    public FeedbackFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With this frame as root and attach set to true, the footer is added inside the frame and
        // the frame itself is returned, so the find calls below reach the inflated rows.
        View footer = LayoutInflater.from(context).inflate(R.layout.feedback_footer_layout, this, true);
        TextView faqLabel = footer.findViewById(R.id.faq_text1);
        faqLabel.setText(R.string.feedback_footer_general_faq);
        // In the layout editor the cast of the application context could fail, so the listeners
        // are set only at run time.
        if (!isInEditMode()) {
            // No topic: the FAQ screen opens on its general topic.
            footer.findViewById(R.id.footer_faq_layout).setOnClickListener(new FAQFooterListener(
                    ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext(),
                    null, 0, 0));
            footer.findViewById(R.id.footer_customer_service_layout)
                    .setOnClickListener(new CustomerServiceFooterListener());
            footer.findViewById(R.id.footer_app_feedback_layout)
                    .setOnClickListener(new AppFeedbackFooterListener());
        }
    }
}
