/*
 * A summary line view that inflates its layout into itself, takes its label from the sbgLabel XML
 * attribute, and exposes its amount as plain text for reading and writing.
 */
package com.taltelin.mobile.esbg.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;

/**
 * One line of the Scan, Bag &amp; Go payment summary: its label (attribute sbgLabel) and its
 * amount.
 */
public class SbgPaymentSummaryLineView extends FrameLayout {

    public SbgPaymentSummaryLineView(Context context) {
        this(context, null);
    }

    public SbgPaymentSummaryLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SbgPaymentSummaryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.sbg_payment_summary_line, this);
        TypedArray values = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SbgPaymentSummaryLineView, 0, 0);
        try {
            String label = values.getString(R.styleable.SbgPaymentSummaryLineView_sbgLabel);
            // Without the attribute, the label text set by the layout is kept.
            if (label != null) {
                ((TextView) findViewById(R.id.sbg_summary_line_label)).setText(label);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading it throws.
            values.recycle();
        }
    }

    /**
     * Returns the value view's current text, as set by setSbgValue or by the layout.
     */
    public String getSbgValue() {
        return ((TextView) findViewById(R.id.sbg_summary_line_value)).getText().toString();
    }

    public void setSbgValue(String value) {
        ((TextView) findViewById(R.id.sbg_summary_line_value)).setText(value);
    }
}
