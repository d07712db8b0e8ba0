/*
 * Binds one basket review or order history row, showing a product's special instructions,
 * substitution checkbox and sold-by-weight note, and reports user edits to an
 * ItemPreferenceListener by adapter position. Each bind call first detaches the text watcher, then
 * writes the stored values into the views, applies the read-only rules and attaches fresh
 * listeners, so text loaded from the item never reaches the listener. The isDone flag is shared by
 * the text watcher, the Done action and the focus listener, so a finished edit is reported once
 * per change. The listener and the read-only flag come from the Builder and are fixed when the
 * holder is constructed.
 */
package com.taltelin.mobile.orderprocessing.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fredmeyer.mobile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.commons.domains.PricingMethod;
import com.taltelin.mobile.components.TextWatcherAdapter;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.mypurchases.common.model.OrderDetailedSummary;
import com.taltelin.mobile.mypurchases.common.model.OrderItem;
import com.taltelin.mobile.mypurchases.common.model.PurchaseType;

import org.apache.commons.lang3.StringUtils;

/**
 * View holder for the Cart Review items
 */
public class BasketReviewViewHolder extends ProductViewHolder {

    View specialInstructionContainer;
    View specialInstructionDivider;
    View allowSubsContainer;
    TextInputEditText specialInstructions;
    CheckBox allowSubsChkBox;
    TextView sellByWeightInstructions;
    /**
     * Receiver of all edit events; when null, no listeners are attached and the row only displays
     * values.
     */
    private ItemPreferenceListener mSubstitutionListener;
    /**
     * When true, the title, checkbox and instruction field are disabled, and an empty instruction
     * field is hidden entirely.
     */
    private boolean mReadOnlyProducts;
    /**
     * Kept so the same watcher instance can be removed on the next bind; a new one is created each
     * time listeners are added.
     */
    private TextWatcher textWatcher;
    /**
     * True after Done is pressed on non-empty text and reset by any later text change; it stops a
     * focus loss from reporting the same finished edit again.
     */
    private Boolean isDone = false;

    /**
     * Interface to define the methods to perform when special instructions
     * or allowSubstitution events occur
     */
    public interface ItemPreferenceListener {
        /**
         * Called after every text change, including each keystroke, with the full current text.
         */
        void onSpecialInstructionsChanged(int position, String text);

        /**
         * Called when the user completes non-empty instructions, either with the Done key or by
         * leaving the field.
         */
        void onSpecialInstructionsFinish(int position);

        /**
         * Reported with the checkbox state as it stands after the user's click.
         */
        void onAllowSubstitutesClick(int position, boolean isChecked);
    }

    /**
     * Contructor for the BasketReviewViewHolder
     *
     * @param builder
     */
    protected BasketReviewViewHolder(BasketReviewViewHolder.Builder builder) {
        super(builder);
        mSubstitutionListener = builder.listener;
        mReadOnlyProducts = builder.readOnly;

        // Views must be looked up before the IME settings below, which dereference
        // specialInstructions.
        bindView(itemView);
        // Sets a plain text keyboard with a Done action; the editor-action listener reacts to that
        // Done action.
        specialInstructions.setImeOptions(EditorInfo.IME_ACTION_DONE);
        specialInstructions.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void bindView(final View view) {
        specialInstructions = (TextInputEditText) view.findViewById(R.id.cart_review_special_instructions_input);
        sellByWeightInstructions = (TextView) view.findViewById(R.id.cart_review_sell_by_weight_instructions);
        allowSubsChkBox = (CheckBox) view.findViewById(R.id.checkbox_allow_substitutes);
        specialInstructionContainer = view.findViewById(R.id.special_instructions_container);
        specialInstructionDivider = view.findViewById(R.id.special_instructions_view_divider);
        allowSubsContainer = view.findViewById(com.taltelin.mobile.R.id.cart_allow_subs_container);
    }

    /**
     * Attaches all three kinds of listener together, and only when a listener was supplied.
     */
    private void addListeners() {
        if (mSubstitutionListener != null) {
            addAllowSubstitutionListener();
            addSpecialInstructionListener();
            addSpecialInstructionFocusAndActionListener();
        }
    }

    // remove listeners to prevent updates from recycled views
    private void removeListenersIfPresent() {
        // Only the text watcher needs removing, because setText during bind would otherwise fire
        // it for the new item; the click, editor and focus listeners are simply replaced when they
        // are set again.
        if (mSubstitutionListener != null &&
                textWatcher != null &&
                specialInstructions != null) {
            specialInstructions.removeTextChangedListener(textWatcher);
        }
    }

    private void addSpecialInstructionListener() {
        textWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Forwards the whole text and clears isDone, so a later focus loss reports the
                // edited text as finished.
                mSubstitutionListener.onSpecialInstructionsChanged(getAdapterPosition(), editable.toString());
                isDone = false;
            }
        };
        specialInstructions.addTextChangedListener(textWatcher);
    }

    private void addSpecialInstructionFocusAndActionListener() {
        specialInstructions.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text is never reported as finished. Returning false leaves the action
                // unconsumed, so the view's default Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!specialInstructions.getText().toString().isEmpty()) {
                        mSubstitutionListener.onSpecialInstructionsFinish(getAdapterPosition());
                        isDone = true;
                    }
                }
                return false;
            }
        });
        specialInstructions.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focus loss reports only when the text is non-empty and was not already
                // finished with Done; the position check skips rows that are no longer in the
                // adapter.
                if (!hasFocus && !specialInstructions.getText().toString().isEmpty() && !isDone) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mSubstitutionListener.onSpecialInstructionsFinish(getAdapterPosition());
                    }
                }
            }
        });
    }

    private void addAllowSubstitutionListener() {
        // A click listener rather than a checked-change listener, so setChecked during bind does
        // not report a change.
        allowSubsChkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mSubstitutionListener.onAllowSubstitutesClick(getAdapterPosition(),
                            allowSubsChkBox.isChecked());
                }
            }
        });
    }

    /**
     * Used for binding to Cart Review row item
     * @param cartItem
     */
    public void bind(@NonNull CartItem cartItem) {
        // The cart item's own fulfillment decides the modality passed to the base bind.
        super.bind(cartItem, cartItem.itemFulfillmentToModalityType());
        // Order matters: detach the watcher, write the stored values, then reattach, so loading
        // the item's text is not reported as a user edit.
        removeListenersIfPresent();
        setOrderInstructionOptions(cartItem.getSpecialInstructions(), cartItem.isAllowSubstitutes());
        // The weight note shows only for items priced by weight: WEIGHT gives VISIBLE, and any
        // other method gives GONE.
        sellByWeightInstructions.setVisibility(cartItem.getSoldByMethod().equals(PricingMethod.WEIGHT) ? View
                .VISIBLE : View.GONE);
        addListeners();
    }

    /**
     * Used for binding to Order History detail row item
     * @param orderItem
     * @param details
     */
    public void bind(@NonNull OrderItem orderItem, OrderDetailedSummary details) {
        // Order history rows use the user's active modality, falling back to the default type when
        // none is active.
        Modality modality = taltelinContext.getComponent(UserModalityManager.class).getActiveModality();
        super.bind(orderItem, modality != null ? modality.getModalityType() : ModalityType.getDefaultModalityType());
        removeListenersIfPresent();
        setOrderInstructionOptions(orderItem.getSpecialInstructions(), orderItem.isAllowSubstitutes(),
                details.getPurchaseType());
        addListeners();
    }

    /**
     * Cart variant with no purchase type, so the visibility of the substitution container is left
     * as it is.
     */
    private void setOrderInstructionOptions(String specialInstructionsStr,
                                            boolean isAllowSubstitutes) {
        specialInstructions.setText(specialInstructionsStr);
        allowSubsChkBox.setChecked(isAllowSubstitutes);
        makeReadOnly(mReadOnlyProducts);
    }

    private void setOrderInstructionOptions(String specialInstructionsStr,
                                            boolean isAllowSubstitutes,
                                            PurchaseType purchaseType) {
        specialInstructions.setText(specialInstructionsStr);
        allowSubsChkBox.setChecked(isAllowSubstitutes);
        makeReadOnly(mReadOnlyProducts);
        // Runs after makeReadOnly and changes only the substitution container.
        setSubsVisibility(purchaseType);
    }

    /**
     * Example: read-only with the text "no onions" keeps the section visible but disabled;
     * read-only with empty text hides the container and divider; an editable row always shows and
     * enables the field.
     */
    private void makeReadOnly(boolean readOnly) {
        title.setEnabled(!readOnly);
        allowSubsChkBox.setEnabled(!readOnly);
        if (readOnly && StringUtils.isEmpty(specialInstructions.getText())) {
            specialInstructionContainer.setVisibility(View.GONE);
            specialInstructionDivider.setVisibility(View.GONE);
        } else {
            specialInstructionContainer.setVisibility(View.VISIBLE);
            specialInstructionDivider.setVisibility(View.VISIBLE);
            specialInstructions.setEnabled(!readOnly);
        }
    }

    private void setSubsVisibility(PurchaseType purchaseType) {
        // Shipped purchases hide the substitution option; other types leave the container's
        // current visibility unchanged.
        if (purchaseType.isShip()) {
            allowSubsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builder class that returns a ProductViewHolder
     */
    public static class Builder extends ProductViewHolder.Builder<Builder> {

        /**
         * Null unless withItemPreferenceListener is called, in which case rows get no edit
         * listeners.
         */
        private ItemPreferenceListener listener;
        private boolean readOnly = false;

        public Builder(TaltelinContext taltelinContext, ViewGroup parent) {
            super(taltelinContext, parent);
        }

        public Builder withItemPreferenceListener(ItemPreferenceListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Makes every row built by this builder non-editable.
         */
        public Builder withReadOnlyPreferences() {
            this.readOnly = true;
            return this;
        }

        @Override
        protected int getLayoutId() {
            return com.taltelin.mobile.R.layout.cart_review_row;
        }

        @NonNull
        @Override
        public BasketReviewViewHolder create() {
            return new BasketReviewViewHolder(this);
        }
    }
}
