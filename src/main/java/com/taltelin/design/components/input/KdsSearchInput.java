package com.taltelin.design.components.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

/**
 * A text field for a search term; the keyboard's action key searches.
 */
public class KdsSearchInput extends KdsGenericInput {

    public KdsSearchInput(Context context) {
        this(context, null);
    }

    public KdsSearchInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsSearchInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean showIcon = true;

    /** The watcher that passes term changes to the current query listener, if any. */
    @Nullable
    private TextWatcher queryWatcher;

    @Override
    protected void configureEditText(EditText editText) {
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
    }

    /** Whether the search icon shows at the start of the field. */
    public boolean getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        editText.setCompoundDrawablesWithIntrinsicBounds(showIcon ? android.R.drawable.ic_menu_search : 0, 0, 0, 0);
    }

    /** The search term typed. */
    public CharSequence getQuery() {
        return editText.getText();
    }

    /**
     * Tells [listener] of each change of the term and, when the keyboard's search key is pressed,
     * of the term to search.
     */
    public void setOnQueryTextListener(@Nullable SearchView.OnQueryTextListener listener) {
        editText.setOnEditorActionListener(listener == null ? null : (view, actionId, event) ->
                actionId == EditorInfo.IME_ACTION_SEARCH && listener.onQueryTextSubmit(getQuery().toString()));
        if (queryWatcher != null) {
            editText.removeTextChangedListener(queryWatcher);
            queryWatcher = null;
        }
        if (listener != null) {
            queryWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    listener.onQueryTextChange(text.toString());
                }

                @Override
                public void afterTextChanged(Editable text) {
                }
            };
            editText.addTextChangedListener(queryWatcher);
        }
    }
}
