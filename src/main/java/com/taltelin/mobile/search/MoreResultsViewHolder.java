/*
 * Header row for more results. The format text is loaded once, at construction, and
 * setMoreResultText puts the given text into it with String.format.
 */
package com.taltelin.mobile.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

public class MoreResultsViewHolder extends RecyclerView.ViewHolder {

    TextView moreResultView;

    String moreResultText;

    public MoreResultsViewHolder(View itemView) {
        super(itemView);
        moreResultView = itemView.findViewById(R.id.more_result_header);
        moreResultText = itemView.getContext().getString(R.string.home_more_results);
    }

    public void setMoreResultText(String moreResultText) {
        moreResultView.setText(String.format(this.moreResultText, moreResultText));
    }
}
