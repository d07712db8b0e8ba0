package com.taltelin.design.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;

/**
 * A quantity stepper: a minus button, the quantity and a plus button. The quantity stays between
 * 0 and the maximum quantity; each press tells the registered {@link Listener} the new quantity
 * and which button changed it. Setting the quantity from code does not call the listener.
 */
public class KdsStepper extends LinearLayout {

    private static final int DEFAULT_MAX_QUANTITY = 99;

    /**
     * Which button changed the quantity.
     */
    public enum StepperAction {
        INCREMENT,
        DECREMENT
    }

    /**
     * Told of every quantity change made with the buttons.
     */
    public interface Listener {
        void onQuantityChange(int quantity, StepperAction stepperAction);
    }

    private final Button decrementButton;
    private final TextView quantityView;
    private final Button incrementButton;

    @Nullable
    private Listener listener;
    private int quantity;
    private int maxQuantity = DEFAULT_MAX_QUANTITY;
    @Nullable
    private String quantityText;
    private boolean stepperEnabled = true;
    @PluralsRes
    private int quantityTextContentDescriptionResId;

    public KdsStepper(Context context) {
        this(context, null);
    }

    public KdsStepper(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsStepper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decrementButton = new Button(context);
        decrementButton.setText("-");
        quantityView = new TextView(context);
        quantityView.setGravity(Gravity.CENTER);
        incrementButton = new Button(context);
        incrementButton.setText("+");
        addView(decrementButton);
        addView(quantityView);
        addView(incrementButton);
        decrementButton.setOnClickListener(v -> step(-1, StepperAction.DECREMENT));
        incrementButton.setOnClickListener(v -> step(1, StepperAction.INCREMENT));
        updateViews();
    }

    /**
     * Makes the listener the one told of quantity changes, in place of any earlier one.
     */
    public void registerListener(Listener listener) {
        this.listener = listener;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Shows the quantity, kept between 0 and the maximum.
     */
    public void setQuantity(int quantity) {
        this.quantity = Math.max(0, Math.min(quantity, Math.max(maxQuantity, 0)));
        updateViews();
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    /**
     * The highest quantity the plus button reaches; a quantity above it comes down to it.
     */
    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
        setQuantity(quantity);
    }

    @Nullable
    public String getQuantityText() {
        return quantityText;
    }

    /**
     * A text shown after the quantity (such as "in bag"); none when null.
     */
    public void setQuantityText(@Nullable String quantityText) {
        this.quantityText = quantityText;
        updateViews();
    }

    public boolean getEnabled() {
        return stepperEnabled;
    }

    /**
     * Whether the buttons take presses.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        stepperEnabled = enabled;
        updateViews();
    }

    @Nullable
    public String getIncrementButtonContentDescription() {
        CharSequence description = incrementButton.getContentDescription();
        return description == null ? null : description.toString();
    }

    public void setIncrementButtonContentDescription(@Nullable String description) {
        incrementButton.setContentDescription(description);
    }

    @Nullable
    public String getDecrementButtonContentDescription() {
        CharSequence description = decrementButton.getContentDescription();
        return description == null ? null : description.toString();
    }

    public void setDecrementButtonContentDescription(@Nullable String description) {
        decrementButton.setContentDescription(description);
    }

    /**
     * The plural resource (taking the quantity) read out for the quantity.
     */
    public void setQuantityTextContentDescriptionResId(@PluralsRes int resId) {
        quantityTextContentDescriptionResId = resId;
        updateViews();
    }

    private void step(int delta, StepperAction action) {
        int newQuantity = quantity + delta;
        if (newQuantity < 0 || newQuantity > maxQuantity) {
            return;
        }
        setQuantity(newQuantity);
        if (listener != null) {
            listener.onQuantityChange(quantity, action);
        }
    }

    private void updateViews() {
        if (quantityView == null) {
            return;
        }
        quantityView.setText(quantityText == null ? String.valueOf(quantity) : quantity + " " + quantityText);
        if (quantityTextContentDescriptionResId != 0) {
            quantityView.setContentDescription(
                    getResources().getQuantityString(quantityTextContentDescriptionResId, quantity, quantity));
        }
        decrementButton.setEnabled(stepperEnabled && quantity > 0);
        incrementButton.setEnabled(stepperEnabled && quantity < maxQuantity);
    }
}
