package com.taltelin.mobile.searchhistory;

import androidx.annotation.StringRes;

import com.taltelin.mobile.R;

/**
 * An option of the predictive options page: scanning a product's barcode, or the customer's
 * favorites.
 */
public enum OptionItem {
    SCAN(R.string.predictive_option_scan),
    FAVORITES(R.string.predictive_option_favorites);

    @StringRes
    private final int titleResId;

    OptionItem(@StringRes int titleResId) {
        this.titleResId = titleResId;
    }

    @StringRes
    public int getTitleResId() {
        return titleResId;
    }
}
