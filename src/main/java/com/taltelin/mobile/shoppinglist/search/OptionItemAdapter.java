/*
 * Adapter over a list of option items. Each row is inflated from predictive_option_item and shows
 * the option's title resource. A tap hands the bound option to the listener given at construction.
 */
package com.taltelin.mobile.shoppinglist.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.searchhistory.OptionItem;
import com.taltelin.mobile.searchhistory.view.OptionItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The predictive options (scan, favorites), one row each; a tap hands the option to the listener.
 * Empty until the options are set.
 */
public class OptionItemAdapter extends RecyclerView.Adapter<OptionItemAdapter.ViewHolder> {

    private final OptionItemClickListener listener;

    private List<OptionItem> optionItems = new ArrayList<>();

    public OptionItemAdapter(OptionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and does not notify, so the caller must refresh the
     * RecyclerView after setting it; later changes to that list show through on the next bind.
     */
    public void setOptionItems(List<OptionItem> optionItems) {
        this.optionItems = optionItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.predictive_option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OptionItem optionItem = optionItems.get(position);
        holder.title.setText(optionItem.getTitleResId());
        // The lambda captures the option bound here rather than the position, so a tap reports
        // that option.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(optionItem));
    }

    @Override
    public int getItemCount() {
        // Zero until setOptionItems runs, since the starting list is empty.
        return optionItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.option_title);
        }
    }
}
