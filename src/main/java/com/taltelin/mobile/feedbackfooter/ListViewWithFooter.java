package com.taltelin.mobile.feedbackfooter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import java.util.Objects;

/**
 * Provides a common feedback footer for {@link android.widget.ListView}.
 */
public class ListViewWithFooter extends ListView implements TaltelinContextProvider {
    /**
     * Null until setFooterOnListView runs. setFaqTopic dereferences it, so it needs a view whose
     * footer was added, not one inflated with the footer display attribute false.
     */
    private View listFooterView;

    private int layoutBackgroundColor;
    private boolean backgroundSet = false;
    /**
     * True adds the footer as a selectable list item; false adds it with no data and not
     * selectable.
     */
    private boolean footerScrollHack = false;

    private String faqTopic;
    private String faqFooterText;
    private int popoverWidth;
    private int popoverHeight;
    private boolean footerSeparator = false;
    private boolean displayFoooter;
    private int footerPaddingTop;

    /**
     * @param context
     *            Context for this ListView
     */
    public ListViewWithFooter(Context context) {
        super(context);
        // Attributes are never read on this path, so the footer always shows, separator is false,
        // topic is null, padding is 0 and no background is set.
        setFooterOnListView(context);
    }

    /**
     * Use this constructor to inflate this view from XML.
     * 
     * @param context
     *            app context
     * @param attrs
     *            layout attributes
     */
    public ListViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before the footer is built, since inflation, padding and listeners read the
        // fields it fills.
        getAttributes(context, attrs);

        if (displayFoooter) {
            setFooterOnListView(context);
        }
    }

    /**
     * Use this constructor to inflate this view from XML.
     * 
     * @param context
     *            Context for this ListView
     * @param attrs
     *            XML attributes
     * @param defStyle
     *            A default style resource ID
     */
    public ListViewWithFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getAttributes(context, attrs);

        if (displayFoooter) {
            setFooterOnListView(context);
        }
    }

    /**
     * Retrieve attributes from layout xml.
     * 
     * @param context
     *            app context
     * @param attrs
     *            layout attributes
     */
    private void getAttributes(Context context, AttributeSet attrs) {
        TypedArray displayOptions = context.obtainStyledAttributes(attrs,
                R.styleable.ListViewWithFooter);
        faqTopic = displayOptions.getString(R.styleable.ListViewWithFooter_faqTopic);
        faqFooterText = displayOptions.getString(R.styleable.ListViewWithFooter_faqFooterText);
        // Without explicit footer text the label falls back to the topic; setFaqTopic relies on
        // this equality to detect the default.
        if (faqFooterText == null) {
            faqFooterText = faqTopic;
        }
        displayFoooter = displayOptions.getBoolean(R.styleable.ListViewWithFooter_displayFooter, true);
        footerSeparator = displayOptions.getBoolean(R.styleable.ListViewWithFooter_footerSeparator, true);
        footerScrollHack = displayOptions.getBoolean(R.styleable.ListViewWithFooter_footerScrollHack, false);
        popoverHeight = displayOptions.getInt(R.styleable.ListViewWithFooter_popoverHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        popoverWidth = displayOptions.getInt(R.styleable.ListViewWithFooter_popoverWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutBackgroundColor = displayOptions.getInt(R.styleable.ListViewWithFooter_layoutBackgroundColor, 0);
        // A colour of 0 (fully transparent) counts as unset, so transparent can't be requested
        // explicitly.
        backgroundSet = layoutBackgroundColor != 0;
        footerPaddingTop = displayOptions.getDimensionPixelOffset(R.styleable.ListViewWithFooter_footerPaddingTop, 0);
        displayOptions.recycle();
    }

    /**
     * Add footer to list view.
     * 
     * @param context
     *            app context
     */
    private void setFooterOnListView(Context context) {
        listFooterView = inflateFooterLayout(context);

        // Replaces the footer root's own padding on all sides: top from the attribute, the rest 0.
        listFooterView.setPadding(0, footerPaddingTop, 0, 0);

        if (footerScrollHack) {
            addFooterView(listFooterView);
        } else {
            addFooterView(listFooterView, null, false);
        }

        // Skipped in the layout editor, where getTaltelinContext's cast of the application context
        // can't be relied on.
        if (!isInEditMode()) {
            adjustFaqLabel(listFooterView);
            setupClickListeners(listFooterView);
        }

        View footerSeparatorView = findViewById(R.id.footer_separator);
        if (footerSeparatorView != null) {
            // TODO This probably needs to do a findViewById recursively looking for this view
            footerSeparatorView.setVisibility(footerSeparator ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inflate the footer view.
     * 
     * @param context
     *            app context
     * @return Return inflated footer view
     */
    private View inflateFooterLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params on the XML root are not applied.
        View footer = inflater.inflate(R.layout.feedback_footer_layout, null);
        if (backgroundSet) {
            // The colour goes on the inner feedback_footer_layout when it exists, otherwise on the
            // inflated root.
            View footerLayout = footer.findViewById(R.id.feedback_footer_layout);
            if (footerLayout != null) {
                footerLayout.setBackgroundColor(layoutBackgroundColor);
            } else {
                footer.setBackgroundColor(layoutBackgroundColor);
            }
        }

        return footer;
    }

    /**
     * Add FAQ topic.
     * 
     * @param view
     *            Footer view
     */
    private void adjustFaqLabel(View view) {
        TextView faqLabel = (TextView) view.findViewById(R.id.faq_text1);
        // The label's layout text is used as a format pattern. For example, "%s FAQs" with
        // "Pharmacy" gives "Pharmacy FAQs". A null faqFooterText is formatted as "null".
        faqLabel.setText(String.format(faqLabel.getText().toString(), faqFooterText));
        faqLabel.setContentDescription(String.format(
                getResources().getString(R.string.ada_feedback_footer_faq), faqFooterText));
    }

    /**
     * Define what happens when a user clicks any of the three footer text items.
     * 
     * @param view
     *            Footer view
     */
    private void setupClickListeners(View view) {
        view.findViewById(R.id.footer_faq_layout).setOnClickListener(
                new FAQFooterListener(getTaltelinContext(), faqTopic, popoverWidth,
                popoverHeight));
        view.findViewById(R.id.footer_customer_service_layout)
                .setOnClickListener(new CustomerServiceFooterListener());
        view.findViewById(R.id.footer_app_feedback_layout)
                .setOnClickListener(new AppFeedbackFooterListener());
    }

    /**
     * Update the FAQ topic and the click listener on the FAQ footer.
     * 
     * @param faqTopic
     *            FAQ topic
     */
    public void setFaqTopic(String faqTopic) {
        // If the faq label text is still the default, use the faq topic as the label as well
        // (works like the xml layout).
        if (Objects.equals(faqFooterText, this.faqTopic)) {
            // Only the stored text changes; the visible label is not re-formatted here.
            faqFooterText = faqTopic;
        }
        // Assigned after the comparison above, which needs the previous topic.
        this.faqTopic = faqTopic;
        listFooterView.findViewById(R.id.footer_faq_layout).setOnClickListener(
                new FAQFooterListener(getTaltelinContext(), faqTopic, popoverWidth,
                popoverHeight));
    }

    /**
     * {@inheritDoc}
     *
     * @return the TaltelinContext
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        Context appContext = getContext().getApplicationContext();
        // Requires the Application object to implement TaltelinContextProvider; otherwise a
        // ClassCastException is thrown.
        return ((TaltelinContextProvider) appContext).getTaltelinContext();
    }
}
