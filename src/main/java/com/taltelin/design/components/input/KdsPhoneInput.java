package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.taltelin.design.util.EditTextTag;

/**
 * A text field for a phone number; its EditText carries the tag {@link EditTextTag#PHONE_INPUT}.
 * Valid when it holds ten digits (other characters are not counted).
 */
public class KdsPhoneInput extends KdsGenericInput {

    private static final int PHONE_DIGITS = 10;

    public KdsPhoneInput(Context context) {
        this(context, null);
    }

    public KdsPhoneInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsPhoneInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String editTextTag() {
        return EditTextTag.PHONE_INPUT;
    }

    @Override
    protected void configureEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public boolean isValid() {
        return getText().replaceAll("\\D", "").length() == PHONE_DIGITS;
    }
}
