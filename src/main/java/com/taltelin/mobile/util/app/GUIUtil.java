package com.taltelin.mobile.util.app;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Small helpers for the soft keyboard, short messages and sizes.
 */
public final class GUIUtil {

    private GUIUtil() {
    }

    /**
     * Hides the soft keyboard from the window the view is in. A null view does nothing.
     */
    public static void hideSoftKeyboard(@Nullable View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Gives the view the focus and shows the soft keyboard for it. A null view does nothing.
     */
    public static void showSoftKeyboard(@Nullable View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the string resource briefly at the bottom of the screen. A null context does nothing.
     */
    public static void displayMessage(@Nullable Context context, @StringRes int messageId) {
        if (context != null) {
            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @return the length in pixels of dp density-independent pixels on this screen, rounded down.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * @return the field's text with surrounding blanks removed; "" for a null field or text.
     */
    public static String getText(@Nullable TextView field) {
        if (field == null || field.getText() == null) {
            return "";
        }
        return field.getText().toString().trim();
    }
}
