package com.taltelin.mobile.searchhistory.view;

import com.taltelin.mobile.searchhistory.OptionItem;

/**
 * Told which predictive option was tapped.
 */
public interface OptionItemClickListener {
    void onItemClick(OptionItem optionItem);
}
