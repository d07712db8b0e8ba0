package com.taltelin.design.components.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltelin.design.R;
import com.taltelin.design.components.ValidationMessageState;
import com.taltelin.design.util.EditTextTag;
import com.taltelin.design.util.ValidationColorsKt;

/**
 * A labelled text field with a validation message under it. The EditText it wraps sits in a
 * container with id cl_generic_input and carries the tag {@link EditTextTag#GENERIC_INPUT}
 * (subclasses may use their own tag). The label comes from the layout's android:hint; its
 * android:maxLength, android:inputType and android:imeOptions apply to the EditText.
 */
public class KdsGenericInput extends LinearLayout {

    protected final EditText editText;
    private final TextView messageView;
    private ValidationMessageState messageState = ValidationMessageState.INFO;

    public KdsGenericInput(Context context) {
        this(context, null);
    }

    public KdsGenericInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsGenericInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        FrameLayout container = new FrameLayout(context);
        container.setId(R.id.cl_generic_input);
        editText = new EditText(context);
        editText.setTag(editTextTag());
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint,
                android.R.attr.maxLength, android.R.attr.inputType, android.R.attr.imeOptions});
        editText.setHint(attributes.getText(0));
        if (attributes.hasValue(1)) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(attributes.getInt(1, 0))});
        }
        if (attributes.hasValue(2)) {
            editText.setInputType(attributes.getInt(2, 0));
        }
        if (attributes.hasValue(3)) {
            editText.setImeOptions(attributes.getInt(3, 0));
        }
        attributes.recycle();
        container.addView(editText);
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        addView(container);
        addView(messageView);
        configureEditText(editText);
        setMessageState(ValidationMessageState.INFO);
    }

    /**
     * The tag the wrapped EditText carries.
     */
    protected String editTextTag() {
        return EditTextTag.GENERIC_INPUT;
    }

    /**
     * Lets a subclass set the wrapped EditText's input type and the like.
     */
    protected void configureEditText(EditText editText) {
    }

    /**
     * The entered text.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(@Nullable CharSequence text) {
        editText.setText(text);
    }

    public void setText(@Nullable String text) {
        editText.setText(text);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(@Nullable TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    @Override
    public void setOnFocusChangeListener(@Nullable OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * The message shown under the field when {@link #showValidationMessage(boolean)} shows it.
     */
    public void setMessageLabel(@Nullable String label) {
        messageView.setText(label);
    }

    public void setMessageState(ValidationMessageState state) {
        messageState = state;
        messageView.setTextColor(ValidationColorsKt.validationColor(getContext(), state));
    }

    public ValidationMessageState getMessageState() {
        return messageState;
    }

    public void showValidationMessage(boolean show) {
        messageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the field's background as in error, or back to normal.
     */
    public void setBackgroundStateToError(boolean error) {
        if (error) {
            editText.getBackground().mutate().setTint(ContextCompat.getColor(getContext(), R.color.kds_validation_error));
        } else {
            editText.getBackground().mutate().setTintList(null);
        }
    }

    /**
     * Whether the entered text is acceptable; for a generic field, whether there is any.
     */
    public boolean isValid() {
        return !getText().trim().isEmpty();
    }
}
