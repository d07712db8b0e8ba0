package com.taltelin.mobile.components.product_card_coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The coupon line of a product card: tells that a coupon applies to the product, or that it is
 * on the card already.
 */
public class ProductCardCouponView extends AppCompatTextView {

    public ProductCardCouponView(Context context) {
        this(context, null);
    }

    public ProductCardCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showCoupon(CharSequence text, Runnable onTap) {
        setText(text);
        setOnClickListener(view -> onTap.run());
    }
}
