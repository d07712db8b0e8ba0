package com.taltelin.mobile.feedbackfooter;

import android.content.Intent;
import android.view.View;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Opens the FAQs on the footer's topic when the footer's FAQ row is tapped.
 */
public class FAQFooterListener implements View.OnClickListener {
    /** The FAQ screen of moreinfo/; named, not imported, so the footer builds without it. */
    static final String FAQ_ACTIVITY = "com.taltelin.mobile.moreinfo.FaqFragmentActivity";
    /** The extra the FAQ screen reads its topic from. */
    static final String EXTRA_LAST_FAQ_TYPE_SELECTED = "lastFaqTypeSelected";

    private final TaltelinContext taltelinContext;
    private final String faqTopic;

    /** The popover size is for a tablet popover, which this build does not show. */
    public FAQFooterListener(TaltelinContext taltelinContext, String faqTopic, int popoverWidth,
            int popoverHeight) {
        this.taltelinContext = taltelinContext;
        this.faqTopic = faqTopic;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent().setClassName(taltelinContext.getApplicationContext(), FAQ_ACTIVITY);
        // A null topic lets the FAQ screen fall back to its general topic.
        if (faqTopic != null) {
            intent.putExtra(EXTRA_LAST_FAQ_TYPE_SELECTED, faqTopic);
        }
        view.getContext().startActivity(intent);
    }
}
