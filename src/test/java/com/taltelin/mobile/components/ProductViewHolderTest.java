/*
 * Builds ProductViewHolder through its Builder with two different order fulfillment types and
 * binds the same product, which offers pickup and ship. An order type the product lacks shows the
 * "unavailable" text, lists the product's options and hides the cart stepper. A curbside order in
 * the modify-order flow hides that text and shows the stepper with its add-to-order wording. Only
 * view state is checked, so the listener does nothing.
 */
package com.taltelin.mobile.components;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductViewHolderTest {

    private final TaltelinContext taltelinContext =
            ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
    /**
     * The parent gets a fully set-up activity as its Context, and the builder receives this
     * parent.
     */
    private final FrameLayout parent =
            new FrameLayout(Robolectric.buildActivity(WelcomeActivity.class).setup().get());

    /**
     * The Builder is given a listener in each case, but no click is made, so both callbacks are
     * empty.
     */
    private final ProductViewHolder.ItemActionListener actions = new ProductViewHolder.ItemActionListener() {
        @Override
        public void onItemAction(int cartQty, int position, ItemAction itemAction) {
        }

        @Override
        public void onMaxQuantityReached() {
        }
    };

    private static CartProduct milk() {
        CartProduct product = new CartProduct();
        product.setTitle("Whole Milk");
        // The options are given as pickup then ship, yet the view is expected to read "Ship,
        // Pickup", so the label order does not follow this list.
        product.setFulfillmentOptions(Arrays.asList("PICKUP", "SHIP"));
        return product;
    }

    @Test
    public void anOrdersFulfillmentTypeDecidesWhetherTheProductCanBeAdded() {
        ProductViewHolder delivery = new ProductViewHolder.Builder<>(taltelinContext, parent)
                .withFulfillmentType(FulfillmentType.HOME_DELIVERY)
                .withItemActionListener(actions)
                .create();
        // HOME_DELIVERY is not among the product's options, so the product cannot be added to this
        // order.
        delivery.bind(milk(), ModalityType.PICKUP);

        assertEquals(View.VISIBLE, delivery.unavailableFulfilmentText.getVisibility());
        assertEquals("Unavailable for Delivery", delivery.unavailableFulfilmentText.getText().toString());
        assertEquals("Ship, Pickup", delivery.availableFulfillmentsView.getText().toString());
        assertEquals(View.GONE, delivery.getCartStepperView().getVisibility());

        // CURBSIDE matches the product's PICKUP option. fromModifyOrderFlow is the case whose
        // increment button is described as "Add to order".
        ProductViewHolder pickup = new ProductViewHolder.Builder<>(taltelinContext, parent)
                .withFulfillmentType(FulfillmentType.CURBSIDE)
                .withItemActionListener(actions)
                .fromModifyOrderFlow()
                .create();
        pickup.bind(milk(), ModalityType.PICKUP);

        KdsStepper stepper = pickup.getCartStepperView();
        assertEquals(View.GONE, pickup.unavailableFulfilmentText.getVisibility());
        assertEquals(View.VISIBLE, stepper.getVisibility());
        assertEquals("Add to order", stepper.getIncrementButtonContentDescription());
    }
}
