package com.taltelin.mobile.components.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

/**
 * The row a product list shows when it has nothing to show: either no product matches, or the
 * query is still too short to search.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    private final TextView emptyText;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        emptyText = itemView.findViewById(R.id.predictive_search_empty_text);
    }

    /**
     * @param hasSufficientInput whether the query was long enough to be searched
     */
    public void setEmptyText(boolean hasSufficientInput) {
        emptyText.setText(hasSufficientInput
                ? R.string.predictive_search_no_results
                : R.string.predictive_search_more_characters);
    }
}
