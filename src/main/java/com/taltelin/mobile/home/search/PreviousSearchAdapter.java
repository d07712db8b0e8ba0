/*
 * Shows the customer's previous searches in a RecyclerView, one inflated row per string in the
 * held list, and passes the text of a tapped row to the listener given at construction. The list
 * is held by reference and can be swapped with setPreviousSearches, so the row count and the bound
 * texts always come from whichever list was set last.
 */
package com.taltelin.mobile.home.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;

import java.util.List;

/**
 * The customer's previous searches, one row each; a tap hands its text to the listener.
 */
public class PreviousSearchAdapter extends RecyclerView.Adapter<PreviousSearchAdapter.ViewHolder> {

    /**
     * Told the text of the previous search that was tapped.
     */
    public interface PreviousSearchClickListener {
        void onClickPreviousSearchItem(@NonNull String searchText);
    }

    /**
     * Not copied: changes the caller makes to this list show up at the next bind, and it must not
     * be null because getItemCount reads its size.
     */
    private List<String> previousSearches;

    private final PreviousSearchClickListener listener;

    public PreviousSearchAdapter(List<String> previousSearches, PreviousSearchClickListener listener) {
        this.previousSearches = previousSearches;
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter for the rows on screen to
     * redraw.
     */
    public void setPreviousSearches(List<String> previousSearches) {
        this.previousSearches = previousSearches;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_search_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String searchText = previousSearches.get(position);
        holder.searchTerm.setText(searchText);
        // The lambda captures this row's text, so a tap reports what was bound here; rebinding a
        // recycled row replaces the listener along with the text.
        holder.itemView.setOnClickListener(v -> listener.onClickPreviousSearchItem(searchText));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so an empty history shows nothing.
        return previousSearches.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView searchTerm;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind of the recycled row.
            searchTerm = itemView.findViewById(R.id.previous_search_query);
        }
    }
}
