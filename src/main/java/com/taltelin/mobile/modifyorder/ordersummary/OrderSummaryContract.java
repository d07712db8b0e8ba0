/*
 * Pairs the order summary presenter with its view. The view hands itself, the modality, the fee
 * and the tip to the presenter in onAttach and releases it in onDetach, while the presenter pushes
 * cart items, the fee and the tip back through the View methods.
 */
package com.taltelin.mobile.modifyorder.ordersummary;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.modality.domain.Modality;

import java.util.List;

public class OrderSummaryContract {

    public interface Presenter {
        void onAttach(@NonNull View view, @NonNull Modality modality, FeeAdjustment fee, TipAmountItem tipAmountItem);
        void onDetach();
        void getCartItems();
    }

    public interface View {
        void displayCartItems(@NonNull List<CartItem> cartItems);
        /**
         * The fee is a primitive, so a value pushed through here can never be null.
         */
        void updateFee(double fee);
        void updateTip(TipAmountItem tipAmountItem);
    }

}
