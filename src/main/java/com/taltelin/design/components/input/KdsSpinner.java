/*
 * A vertical LinearLayout that pairs a Spinner with an error message TextView below it. The
 * constructor reads android:text for the message and android:entries for the choices from the
 * layout attributes. It then colours the message with the ERROR validation colour and hides it.
 * The public getters and setters pass straight through to the inner Spinner, so callers use this
 * view much like a Spinner, and showValidationMessage switches the message between VISIBLE and
 * GONE.
 */
package com.taltelin.design.components.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltelin.design.R;
import com.taltelin.design.components.ValidationMessageState;
import com.taltelin.design.util.ValidationColorsKt;

/**
 * A drop-down list (its Spinner has id spinner_entry) with an error message under it, shown by
 * {@link #showValidationMessage(boolean)}. The message text comes from the layout's android:text.
 */
public class KdsSpinner extends LinearLayout {

    private final Spinner spinner;
    private final TextView messageView;

    public KdsSpinner(Context context) {
        this(context, null);
    }

    public KdsSpinner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        spinner = new Spinner(context);
        // The framework saves and restores a view's state, here the selected position, only for
        // views that have an id.
        spinner.setId(R.id.spinner_entry);
        messageView = new TextView(context);
        // Each TypedArray holds one requested attribute, so index 0 is that attribute; getText
        // gives null when android:text is absent, which leaves the message empty.
        android.content.res.TypedArray attributes =
                context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        messageView.setText(attributes.getText(0));
        // A recycled TypedArray must not be read again, so the text is taken out of it first.
        attributes.recycle();
        // The choices, from the layout's android:entries (e.g. the states and provinces)
        android.content.res.TypedArray entries =
                context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] choices = entries.getTextArray(0);
        entries.recycle();
        // Without android:entries the spinner gets no adapter, so getSelectedItem returns null and
        // getSelectedItemPosition returns -1 (INVALID_POSITION).
        if (choices != null) {
            spinner.setAdapter(new android.widget.ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, choices));
        }
        messageView.setTextColor(ValidationColorsKt.validationColor(context, ValidationMessageState.ERROR));
        // GONE keeps the hidden message from taking layout space until
        // showValidationMessage(true).
        messageView.setVisibility(View.GONE);
        // The order of addView calls sets the vertical order: spinner on top, message below.
        addView(spinner);
        addView(messageView);
    }

    public int getSelectedItemPosition() {
        return spinner.getSelectedItemPosition();
    }

    @Nullable
    public Object getSelectedItem() {
        return spinner.getSelectedItem();
    }

    public void setSelection(int position) {
        spinner.setSelection(position);
    }

    @Nullable
    public AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return spinner.getOnItemSelectedListener();
    }

    public void setOnItemSelectedListener(@Nullable AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    public void showValidationMessage(boolean show) {
        messageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
