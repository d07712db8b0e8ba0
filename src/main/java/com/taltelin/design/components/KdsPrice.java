/*
 * Four TextViews are stacked vertically in a fixed order: promotional, standard, about-each and
 * per-unit. Every setter ends in updateViews, which recomputes visibility and strike-through, so
 * the setters may be called in any order. Text and flag together decide the promotional and
 * per-unit rows. updateViews never hides the standard price, and the about-each row follows its
 * flag alone.
 */
package com.taltelin.design.components;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltelin.design.R;

/**
 * A price block: the standard price, a promotional price over it (the standard price is then
 * struck through), a price per unit under it and an "about each" note. Each part is shown only
 * when its visibility is set and it has text.
 */
public class KdsPrice extends LinearLayout {

    private final TextView promotionalPriceView;
    private final TextView standardPriceView;
    private final TextView aboutEachView;
    private final TextView pricePerUnitView;

    private boolean promotionalPriceVisible;
    private boolean aboutEachVisible;
    /**
     * Per-unit starts wanted, so a price per unit appears as soon as it has text; the other two
     * rows start hidden.
     */
    private boolean pricePerUnitVisible = true;

    public KdsPrice(Context context) {
        this(context, null);
    }

    public KdsPrice(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsPrice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        promotionalPriceView = new TextView(context);
        standardPriceView = new TextView(context);
        aboutEachView = new TextView(context);
        // The about-each text is fixed here from a resource, and nothing else in the class changes
        // it.
        aboutEachView.setText(R.string.kds_price_about_each);
        pricePerUnitView = new TextView(context);
        addView(promotionalPriceView);
        addView(standardPriceView);
        addView(aboutEachView);
        addView(pricePerUnitView);
        // Runs before any setter, so the first layout matches the starting flags: promotional and
        // per-unit are hidden while empty, and about-each is hidden by its flag.
        updateViews();
    }

    @Nullable
    public String getStandardPrice() {
        // An unset or null price reads back as an empty string, not null.
        return standardPriceView.getText().toString();
    }

    public void setStandardPrice(@Nullable String price) {
        standardPriceView.setText(price);
        updateViews();
    }

    @Nullable
    public String getPromotionalPrice() {
        return promotionalPriceView.getText().toString();
    }

    public void setPromotionalPrice(@Nullable String price) {
        promotionalPriceView.setText(price);
        updateViews();
    }

    @Nullable
    public String getPricePerUnit() {
        return pricePerUnitView.getText().toString();
    }

    public void setPricePerUnit(@Nullable String pricePerUnit) {
        pricePerUnitView.setText(pricePerUnit);
        updateViews();
    }

    public void setPromotionalPriceVisibility(boolean visible) {
        promotionalPriceVisible = visible;
        updateViews();
    }

    public void setAboutEachVisibility(boolean visible) {
        aboutEachVisible = visible;
        updateViews();
    }

    public void setPricePerUnitVisibility(boolean visible) {
        pricePerUnitVisible = visible;
        updateViews();
    }

    private void updateViews() {
        // Example: with the flag true but promotional text "", the row stays hidden and the
        // standard price is not struck.
        boolean showPromotion = promotionalPriceVisible && !TextUtils.isEmpty(promotionalPriceView.getText());
        promotionalPriceView.setVisibility(showPromotion ? View.VISIBLE : View.GONE);
        if (showPromotion) {
            // OR and AND-NOT touch only the strike-through bit, so the view's other paint flags
            // are kept.
            standardPriceView.setPaintFlags(standardPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            standardPriceView.setPaintFlags(standardPriceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        aboutEachView.setVisibility(aboutEachVisible ? View.VISIBLE : View.GONE);
        pricePerUnitView.setVisibility(
                pricePerUnitVisible && !TextUtils.isEmpty(pricePerUnitView.getText()) ? View.VISIBLE : View.GONE);
    }
}
