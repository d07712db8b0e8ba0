/*
 * Footer row that shows a loading message. The three message texts are loaded from resources once,
 * when the holder is built, and setSearchString picks one according to the search type.
 */
package com.taltelin.mobile.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.SearchType;

/**
 * ViewHolder class for showing loader at the bottom of the list
 */

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    TextView searchText;

    String defaultLoadingText;
    String categorySearchLoadingText;
    String filterLoadingText;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        // Text view that shows the message. findViewById returns null if the inflated layout lacks
        // this id.
        searchText = itemView.findViewById(R.id.search_string_text);

        defaultLoadingText = itemView.getContext()
                .getString(R.string.home_deep_loading_text);
        categorySearchLoadingText = itemView.getContext()
                .getString(R.string.category_search_loading_text);
        filterLoadingText = itemView.getContext()
                .getString(R.string.sort_and_filter_loading_results);
    }

    public void setSearchString(int searchType, String searchText) {
        this.searchText.setText(getLoaderText(searchType, searchText));
    }

    /**
     * Sets the loader text using the search query only
     */
    public void setSearchString(String searchText) {
        this.searchText.setText(String.format(defaultLoadingText, searchText));
    }

    private String getLoaderText(int searchType, String searchText) {
        String loadingText;
        // Filter and category searches use fixed texts that ignore the query. Any other type
        // formats the query into the default text, which is also what the one-argument
        // setSearchString does.
        if (searchType == SearchType.FILTER_SEARCH.toCficEventSearchType()) {
            loadingText = filterLoadingText;
        } else if (searchType == SearchType.CATEGORY_SEARCH.toCficEventSearchType()) {
            loadingText = categorySearchLoadingText;
        } else {
            loadingText = String.format(defaultLoadingText, searchText);
        }
        return loadingText;
    }
}
