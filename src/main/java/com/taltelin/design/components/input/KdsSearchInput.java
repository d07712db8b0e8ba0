package com.taltelin.design.components.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * A text field for a search term; the keyboard's action key searches.
 */
public class KdsSearchInput extends KdsGenericInput {

    public KdsSearchInput(Context context) {
        this(context, null);
    }

    public KdsSearchInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsSearchInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configureEditText(EditText editText) {
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
