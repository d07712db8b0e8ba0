/*
 * Shows a collection of values as one comma-separated text, or default text and a default
 * description when there are no values. Every setter stores its value and calls update, so the
 * shown text always matches the current defaults and values, in whatever order they are set.
 */
package com.taltelin.mobile.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Collection;

/**
 * A text view that shows a list of values joined by commas, or its default text (and default
 * content description) when the list is empty.
 */
public class MultiValueTextView extends AppCompatTextView {

    /**
     * This joined text is also used as the content description, so screen readers hear the same
     * list that is shown.
     */
    private static final String SEPARATOR = ", ";

    @Nullable
    private CharSequence defaultText;
    @Nullable
    private CharSequence defaultContentDescription;
    @Nullable
    private Collection<? extends CharSequence> values;

    public MultiValueTextView(Context context) {
        super(context);
    }

    public MultiValueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiValueTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public CharSequence getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(@Nullable CharSequence defaultText) {
        this.defaultText = defaultText;
        update();
    }

    @Nullable
    public CharSequence getDefaultContentDescription() {
        return defaultContentDescription;
    }

    public void setDefaultContentDescription(@Nullable CharSequence defaultContentDescription) {
        this.defaultContentDescription = defaultContentDescription;
        update();
    }

    /**
     * Shows the values joined by commas; none (null or empty) shows the defaults.
     */
    public void setValues(@Nullable Collection<? extends CharSequence> values) {
        this.values = values;
        update();
    }

    /**
     * For example, values ["Milk", "Eggs"] give the text "Milk, Eggs". Null or empty values show
     * defaultText, and if that was never set the text is cleared to null.
     */
    private void update() {
        if (values == null || values.isEmpty()) {
            setText(defaultText);
            setContentDescription(defaultContentDescription);
        } else {
            String joined = TextUtils.join(SEPARATOR, values);
            setText(joined);
            setContentDescription(joined);
        }
    }
}
