/*
 * Inflates the shared footer layout and fills its FAQ label with the pharmacy topic; the same
 * topic goes to the FAQ screen as its extra. The separator is hidden, and the FAQ row is kept so
 * that setLinkVisibility can show or hide it later. Listeners are set only outside the layout
 * editor.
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
 * The feedback footer of the pharmacy menu, on the pharmacy FAQ topic: pharmacy FAQs, customer
 * service and app feedback. The FAQ link can be hidden (the menu shows it to guests only).
 */
public class PharmacyFeedbackFooterLayout extends FrameLayout {

    private View faqLink;

    public PharmacyFeedbackFooterLayout(Context context) {
        super(context);
        init(context);
    }

    public PharmacyFeedbackFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View footer = LayoutInflater.from(context).inflate(R.layout.feedback_footer_layout, this, true);
        String topic = context.getString(R.string.pharmacy_feedback_footer_topic);
        TextView faqLabel = footer.findViewById(R.id.faq_text1);
        // The label's own text serves as the format, and its placeholder takes the topic. The
        // spoken description comes from a second format string filled with the same topic.
        faqLabel.setText(String.format(faqLabel.getText().toString(), topic));
        faqLabel.setContentDescription(String.format(
                getResources().getString(R.string.ada_feedback_footer_faq), topic));
        View separator = footer.findViewById(R.id.footer_separator);
        // The separator is optional in the layout, and when it is absent nothing is hidden.
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
        faqLink = footer.findViewById(R.id.footer_faq_layout);
        if (!isInEditMode()) {
            faqLink.setOnClickListener(new FAQFooterListener(
                    ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext(),
                    topic, 0, 0));
            footer.findViewById(R.id.footer_customer_service_layout)
                    .setOnClickListener(new CustomerServiceFooterListener());
            footer.findViewById(R.id.footer_app_feedback_layout)
                    .setOnClickListener(new AppFeedbackFooterListener());
        }
    }

    /**
     * Shows or hides the pharmacy FAQ link.
     */
    public void setLinkVisibility(boolean visible) {
        // GONE frees the row's space instead of leaving a blank gap. This needs init to have run,
        // which both constructors ensure.
        faqLink.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
