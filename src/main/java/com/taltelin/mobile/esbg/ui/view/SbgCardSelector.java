package com.taltelin.mobile.esbg.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.R;

/**
 * The card Scan, Bag &amp; Go pays with, on the checkout screen: its logo, name, number, expiry and
 * whether it is the preferred card. Tapping it opens the card picker.
 */
public class SbgCardSelector extends FrameLayout {

    public SbgCardSelector(Context context) {
        this(context, null);
    }

    public SbgCardSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SbgCardSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.sbg_card_selector, this);
    }

    /** The card's name (its nickname or brand), shown as its title. */
    public void setSbgCardId(String name) {
        ((TextView) findViewById(R.id.sbg_card_name)).setText(name);
    }

    public void setSbgCardNumber(String number) {
        ((TextView) findViewById(R.id.sbg_card_number)).setText(number);
    }

    public void setSbgCardExpireDate(String expireDate) {
        ((TextView) findViewById(R.id.card_expires_on_date)).setText(expireDate);
    }

    public void setSbgCardPreferred(boolean preferred) {
        findViewById(R.id.sbg_card_preferred).setVisibility(preferred ? View.VISIBLE : View.GONE);
    }

    /** The card's logo, a drawable resource. */
    public void setImageDrawable(int drawableRes) {
        ((ImageView) findViewById(R.id.sbg_card_logo)).setImageResource(drawableRes);
    }
}
