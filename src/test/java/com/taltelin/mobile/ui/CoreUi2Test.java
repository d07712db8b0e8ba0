/*
 * Checks shared UI pieces built inside a WelcomeActivity that screen() sets up as a live context:
 * the availability message view, the free-form list row with its stepper, the stepper's bounds,
 * the single-use Event, the coupon expansion helper, and the cart header's price-change alert.
 * Each test binds data directly and asserts on views, callback arguments or return values.
 */
package com.taltelin.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.PriceChangeCart;
import com.taltelin.mobile.commons.domains.AvailabilityMessage;
import com.taltelin.mobile.commons.domains.AvailabilityMessageColor;
import com.taltelin.mobile.commons.domains.AvailabilityMessageIcon;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.components.Event;
import com.taltelin.mobile.components.product_availability.ProductAvailabilityMessagesView;
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper;
import com.taltelin.mobile.components.recyclerview.CartListHeaderViewHolder;
import com.taltelin.mobile.components.recyclerview.FreeFormItemViewHolder;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreUi2Test extends BackendTestSupport {

    private WelcomeActivity screen() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void availabilityMessagesShowOneRowEachAndAreReadAsOneSentence() {
        // An empty attribute set builds the view as if it were inflated from XML with no
        // attributes.
        ProductAvailabilityMessagesView view = new ProductAvailabilityMessagesView(
                screen(), Robolectric.buildAttributeSet().build());

        view.bind(Arrays.asList(
                new AvailabilityMessage("In stock", AvailabilityMessageColor.GREEN, AvailabilityMessageIcon.CHECK),
                new AvailabilityMessage("No delivery", AvailabilityMessageColor.RED, AvailabilityMessageIcon.CROSS)));
        LinearLayout rows = view.findViewById(R.id.availabilityMessagesView);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getChildCount());
        assertEquals("No delivery", ((TextView) rows.getChildAt(1)).getText().toString());
        // The content description joins the messages with a comma and a space, so a screen reader
        // speaks them as one sentence.
        assertEquals("In stock, No delivery", view.getContentDescription().toString());

        // Binding an empty list hides the container, removes the old rows, and sets the
        // description to null rather than an empty string.
        view.bind(Collections.emptyList());
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(0, rows.getChildCount());
        assertNull(view.getContentDescription());
    }

    @Test
    public void freeFormRowSendsStepperPressesAsListActions() {
        WelcomeActivity screen = screen();
        View row = LayoutInflater.from(screen).inflate(R.layout.freeform_item, null);
        // Setting the inflated row as content attaches it to the activity before it is bound and
        // clicked.
        screen.setContentView(row);
        List<Object[]> presses = new ArrayList<>();
        // The listener records the quantity and action and ignores position. It returns Unit
        // because it implements a Kotlin function type.
        FreeFormItemViewHolder holder = new FreeFormItemViewHolder(row, (quantity, action, position) -> {
            presses.add(new Object[] {quantity, action});
            return kotlin.Unit.INSTANCE;
        });
        CartProduct item = new CartProduct();
        item.setTitle("Birthday candles");
        item.setListQuantity(2);
        holder.bindView(item);

        KdsStepper stepper = row.findViewById(R.id.kdsStepper);
        assertEquals("Birthday candles", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals(2, stepper.getQuantity());

        // Child 2 of the stepper is plus and child 0 is minus. Starting at 2, plus reports 3 with
        // LIST_INCREMENT, then minus reports 2 with LIST_DECREMENT.
        ShadowView.clickOn(((LinearLayout) stepper).getChildAt(2));
        ShadowView.clickOn(((LinearLayout) stepper).getChildAt(0));
        assertEquals(2, presses.size());
        assertEquals(3, presses.get(0)[0]);
        assertSame(ItemAction.LIST_INCREMENT, presses.get(0)[1]);
        assertEquals(2, presses.get(1)[0]);
        assertSame(ItemAction.LIST_DECREMENT, presses.get(1)[1]);
    }

    @Test
    public void stepperStaysBetweenZeroAndItsMaximum() {
        WelcomeActivity screen = screen();
        KdsStepper stepper = new KdsStepper(screen);
        screen.setContentView(stepper);
        List<Integer> changes = new ArrayList<>();
        stepper.registerListener((quantity, action) -> changes.add(quantity));
        // Caps the fresh stepper at 1. It starts at 0, so minus is disabled from the start.
        stepper.setMaxQuantity(1);

        View minus = stepper.getChildAt(0);
        View plus = stepper.getChildAt(2);
        assertFalse(minus.isEnabled());
        // One press moves 0 to 1, reported once. That reaches the maximum, so plus becomes
        // disabled.
        ShadowView.clickOn(plus);
        assertEquals(Collections.singletonList(1), changes);
        assertFalse(plus.isEnabled());

        // setQuantity clamps 5 down to the maximum of 1.
        stepper.setQuantity(5);
        assertEquals(1, stepper.getQuantity());
    }

    @Test
    public void eventIsHandedOutOnce() {
        // get hands the value out once and returns null afterwards. peek returns the value whether
        // or not it has been handed out.
        Event<String> event = new Event<>("refresh");
        assertEquals("refresh", event.get());
        assertNull(event.get());
        assertEquals("refresh", event.peek());
    }

    @Test
    public void couponExpansionTogglesPerProduct() {
        ProductCardCouponExpandHelper helper = new ProductCardCouponExpandHelper();
        // Toggling 0001 expands it. Toggling null changes nothing, and null never reads as
        // expanded.
        helper.handleExpandCollapse("0001");
        helper.handleExpandCollapse(null);
        assertTrue(helper.isExpanded("0001"));
        assertFalse(helper.isExpanded("0002"));
        assertFalse(helper.isExpanded(null));

        // A second toggle of the same product collapses it again.
        helper.handleExpandCollapse("0001");
        assertFalse(helper.isExpanded("0001"));
    }

    @Test
    public void cartHeaderShowsThePriceChangeAlertOnlyWhileTheCartAsks() {
        View header = LayoutInflater.from(screen()).inflate(CartListHeaderViewHolder.getLayoutRes(), null);
        CartListHeaderViewHolder holder = new CartListHeaderViewHolder(header);
        View alert = header.findViewById(R.id.price_change_alert_container);

        // The boolean in PriceChangeCart decides whether the alert shows, and the second string
        // fills the subtitle.
        holder.bindData(null, Optional.of(new PriceChangeCart("Prices changed", "2 items cost more now", true)));
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals("2 items cost more now",
                ((TextView) header.findViewById(R.id.text_price_changed_subtitle)).getText().toString());

        // A false flag hides the alert even though its title is still set.
        holder.bindData(null, Optional.of(new PriceChangeCart("Prices changed", "", false)));
        assertEquals(View.GONE, alert.getVisibility());
        holder.bindData(null, Optional.of(new PriceChangeCart("Prices changed", "2 items cost more now", true)));
        // An empty Optional also hides an alert that was showing, so bound data never leaves a
        // stale alert.
        holder.bindData(null, Optional.empty());
        assertEquals(View.GONE, alert.getVisibility());
    }
}
