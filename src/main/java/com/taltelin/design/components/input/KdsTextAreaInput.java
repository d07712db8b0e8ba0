/*
 * Multi-line text field built on KdsGenericInput; the constructors chain to the styled one, and
 * configureEditText sets a multi-line text input type with a floor of three lines of height.
 */
package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * A text field of several lines, for comments and notes.
 */
public class KdsTextAreaInput extends KdsGenericInput {

    /**
     * A minimum only: the field starts three lines tall even when empty, and setMinLines does not
     * stop it growing as more lines are typed.
     */
    private static final int MIN_LINES = 3;

    public KdsTextAreaInput(Context context) {
        this(context, null);
    }

    public KdsTextAreaInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsTextAreaInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configureEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setMinLines(MIN_LINES);
    }
}
