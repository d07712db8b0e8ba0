package com.taltelin.mobile.search;

import android.view.MenuItem;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;

/**
 * Wires a toolbar search item: the text submitted (by the keyboard or the field's submit button),
 * trimmed, goes to processSearchString, after which the search field collapses unless
 * shouldCollapseAfterSearch says otherwise.
 */
public abstract class AbstractSearchProcessing {

    private final MenuItem searchItem;

    protected AbstractSearchProcessing(MenuItem searchItem) {
        this.searchItem = searchItem;
    }

    protected abstract void processSearchString(String searchString);

    protected boolean shouldCollapseAfterSearch() {
        return true;
    }

    /**
     * Sets the field's hint and its listener on the search item's SearchView. The two further
     * values are the field's input type and IME options; 0 keeps the SearchView's own.
     */
    public void setupSearchFieldListeners(MenuItem item, @StringRes int hintId, int inputType,
                                          int imeOptions) {
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(searchView.getContext().getString(hintId));
        searchView.setSubmitButtonEnabled(true);
        if (inputType != 0) {
            searchView.setInputType(inputType);
        }
        if (imeOptions != 0) {
            searchView.setImeOptions(imeOptions);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                String searchString = query == null ? "" : query.trim();
                processSearchString(searchString);
                if (shouldCollapseAfterSearch()) {
                    searchItem.collapseActionView();
                } else {
                    searchView.clearFocus();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }
}
