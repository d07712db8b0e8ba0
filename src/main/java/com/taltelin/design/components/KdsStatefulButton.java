package com.taltelin.design.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * A button with a loading state: while loading it shows a spinning circle in place of its text
 * and takes no presses; when loading ends its text and enabled state come back.
 */
public class KdsStatefulButton extends AppCompatButton {

    private static final float SPINNER_STROKE_WIDTH = 5f;
    private static final float SPINNER_RADIUS = 18f;

    @Nullable
    private CharSequence textBeforeLoading;
    private boolean enabledBeforeLoading;
    @Nullable
    private CircularProgressDrawable spinner;
    private KdsButtonStyle kdsButtonStyle = KdsButtonStyle.PRIMARY;
    private boolean indicatorMode;

    public KdsStatefulButton(Context context) {
        super(context);
    }

    public KdsStatefulButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KdsStatefulButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getKdsButtonText() {
        return (textBeforeLoading != null ? textBeforeLoading : getText()).toString();
    }

    /**
     * Sets the button's text; while loading, the text shown once loading ends.
     */
    public void setKdsButtonText(String text) {
        if (spinner != null) {
            textBeforeLoading = text;
        } else {
            setText(text);
        }
    }

    public KdsButtonStyle getKdsButtonStyle() {
        return kdsButtonStyle;
    }

    public void setKdsButtonStyle(KdsButtonStyle kdsButtonStyle) {
        this.kdsButtonStyle = kdsButtonStyle;
    }

    /**
     * Whether the button only shows a state (e.g. "Loaded") and takes no presses.
     */
    public boolean getIndicatorMode() {
        return indicatorMode;
    }

    public void setIndicatorMode(boolean indicatorMode) {
        this.indicatorMode = indicatorMode;
        setClickable(!indicatorMode);
    }

    public boolean isLoading() {
        return spinner != null;
    }

    /**
     * Starts or ends the loading state. Asking for the state the button is already in does nothing.
     */
    public void setLoading(boolean loading) {
        if (loading == isLoading()) {
            return;
        }
        if (loading) {
            textBeforeLoading = getText();
            enabledBeforeLoading = isEnabled();
            spinner = new CircularProgressDrawable(getContext());
            spinner.setStrokeWidth(SPINNER_STROKE_WIDTH);
            spinner.setCenterRadius(SPINNER_RADIUS);
            spinner.setBounds(0, 0, (int) (SPINNER_RADIUS * 2 + SPINNER_STROKE_WIDTH * 2),
                    (int) (SPINNER_RADIUS * 2 + SPINNER_STROKE_WIDTH * 2));
            spinner.start();
            setText("");
            setCompoundDrawables(null, spinner, null, null);
            setEnabled(false);
        } else {
            spinner.stop();
            spinner = null;
            setCompoundDrawables(null, null, null, null);
            setText(textBeforeLoading);
            textBeforeLoading = null;
            setEnabled(enabledBeforeLoading);
        }
    }

    /** Takes presses again. */
    public void enable() {
        if (spinner != null) {
            enabledBeforeLoading = true;
        } else {
            setEnabled(true);
        }
    }

    /** Takes no presses until enabled again. */
    public void disable() {
        if (spinner != null) {
            enabledBeforeLoading = false;
        } else {
            setEnabled(false);
        }
    }
}
