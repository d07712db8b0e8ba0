/*
 * Specialises the generic input through its two hooks: configureEditText sets the keyboard, and
 * isValid replaces the non-blank check with Android's e-mail pattern.
 */
package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * A text field for an e-mail address; valid when the text is one.
 */
public class KdsEmailInput extends KdsGenericInput {

    public KdsEmailInput(Context context) {
        this(context, null);
    }

    public KdsEmailInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsEmailInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configureEditText(EditText editText) {
        // Called from the base constructor after the layout attributes are read, so it replaces
        // any android:inputType set in the layout.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public boolean isValid() {
        return Patterns.EMAIL_ADDRESS.matcher(getText().trim()).matches();
    }
}
