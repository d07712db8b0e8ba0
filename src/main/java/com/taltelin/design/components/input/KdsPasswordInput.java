/*
 * Password field built on KdsGenericInput: the three constructors chain down to the styled one,
 * and the one override sets the wrapped EditText's input type.
 */
package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * A text field for a password; the text is masked.
 */
public class KdsPasswordInput extends KdsGenericInput {

    public KdsPasswordInput(Context context) {
        this(context, null);
    }

    public KdsPasswordInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsPasswordInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configureEditText(EditText editText) {
        // The password variation only takes effect combined with TYPE_CLASS_TEXT; together they
        // make the field and keyboard mask the typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
