/*
 * Exercises the cart helper against the backend through the app's Retrofit, calling its suspend
 * functions from Java by blocking on them in await. Quantities set through one helper are read
 * back by a second helper that syncs the same account's basket from the server, which checks both
 * the server round trip and the promotion-priced totals. The other tests cover an add the server
 * refuses, which stays pending locally, and moving a list of items where those not offered for
 * pickup end up unresolved.
 */
package com.taltelin.mobile.cart.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.domain.CartItemAddResult;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.ItemAddableToCart;
import com.taltelin.mobile.modality.ModalityType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class CartHelperTest extends BackendTestSupport {

    private static final String WHOLE_MILK = "0001111041700";
    private static final String ALMOND_MILK = "0001111050312";

    private Retrofit retrofit;
    private CartHelper cart;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        retrofit = BackendTestSupport.appRetrofit();
        cart = new CartHelper(retrofit);
    }

    /**
     * Runs a suspend function to completion on the calling thread: the lambda hands the
     * coroutine's continuation to call as the function's last argument, and runBlocking returns
     * its result.
     */
    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }

    /**
     * Builds a product with only a UPC and the given fulfillment options; those options decide
     * whether the item can be held for pickup, as the unresolved-items test shows.
     */
    private static EnrichedProduct product(String upc, String... fulfillmentOptions) {
        EnrichedProduct product = new EnrichedProduct();
        product.setUpc(upc);
        product.setFulfillmentOptions(Arrays.asList(fulfillmentOptions));
        return product;
    }

    private void setQuantity(EnrichedProduct product, int quantity) throws InterruptedException {
        // The quantity travels on the product: it is set there for pickup before the add-or-update
        // call sends the product.
        product.setCartQuantity(quantity, ModalityType.PICKUP);
        await(c -> cart.addOrUpdateProductToCart(product, "00412", "014", BasketType.FULFILLABLE, ModalityType.PICKUP, c));
    }

    private List<CartItem> items(CartHelper helper) {
        return helper.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP);
    }

    @Test
    public void addedQuantityChangesAndRemovalReachTheServerAndTotalsUsePromoPrices() throws Exception {
        EnrichedProduct milk = product(WHOLE_MILK, "PICKUP", "DELIVERY");

        setQuantity(milk, 2);
        // The second call with 3 updates the same line rather than adding another, so the synced
        // helper sees one item of quantity 3.
        setQuantity(milk, 3);

        // A second cart on the same account reads the basket from the server.
        CartHelper other = new CartHelper(retrofit);
        // startSync works in the background, so the test waits until both a basket id and at least
        // one item have arrived.
        other.startSync();
        waitUntil(() -> other.getBasketId(BasketType.FULFILLABLE) != null && !items(other).isEmpty());
        CartItem synced = items(other).get(0);
        assertEquals(3, synced.getCartQuantity());
        assertNotNull(synced.getItemId());
        // Both helpers must point at the same server basket, which shows the second one read what
        // the first wrote.
        assertEquals(cart.getBasketId(BasketType.FULFILLABLE), other.getBasketId(BasketType.FULFILLABLE));
        // Whole milk is 3.49, on promotion at 2.99.
        kotlin.Pair<Integer, BigDecimal> totals =
                other.getCartTotalsAndQuantities(null, BasketType.FULFILLABLE, ModalityType.PICKUP);
        assertEquals(3, (int) totals.getFirst());
        // 3 items at 2.99 give 8.97; compareTo is used because BigDecimal.equals also compares
        // scale, so 8.970 would fail equals.
        assertEquals(0, new BigDecimal("8.97").compareTo(totals.getSecond()));

        // The removal goes through the first helper, whose own list is empty at once; the second
        // helper must sync again before it sees the basket empty.
        await(c -> cart.removeProductFromCart(milk, ModalityType.PICKUP, BasketType.FULFILLABLE, c));
        other.startSync();
        waitUntil(() -> items(other).isEmpty());
        assertTrue(items(cart).isEmpty());
    }

    @Test
    public void anAddTheServerRefusesStaysInTheCartForTheNextSync() throws Exception {
        setQuantity(product("0000000000000", "PICKUP"), 1);

        // With no basket id the add never reached a server basket; the item is kept with its add
        // action so the next sync can send it again.
        assertNull(cart.getBasketId(BasketType.FULFILLABLE));
        List<CartItem> pending = items(cart);
        assertEquals(1, pending.size());
        assertEquals(CartItem.SYNC_ACTION_ADD, pending.get(0).getSyncAction());
    }

    @Test
    public void itemsThatCantBePickedUpBecomeUnresolvedWhenMovedToTheCart() throws Exception {
        List<ItemAddableToCart> items = Arrays.asList(
                new Addable(product(WHOLE_MILK, "PICKUP"), 2),
                new Addable(product(ALMOND_MILK, "SHIP"), 1));

        // Both items count as added with their quantities, but only the pickup-capable one enters
        // the pickup cart cache; the ship-only one is reported as unresolved.
        CartItemAddResult result = await(c -> cart.moveAddableItemListToCart(items, BasketType.FULFILLABLE, c));

        assertEquals(Integer.valueOf(2), result.getAddedQuantitiesMap().get(WHOLE_MILK));
        assertEquals(Integer.valueOf(1), result.getAddedQuantitiesMap().get(ALMOND_MILK));
        assertEquals(1, result.getUnresolvedItems().size());
        assertEquals(ALMOND_MILK, result.getUnresolvedItems().get(0).getUpc());
        assertTrue(cart.hasUnresolvedCartItems());
        // The cache maps each UPC to quantities per way of shopping; whole milk has 2 under pickup
        // only.
        assertEquals(Collections.singletonMap(ModalityType.PICKUP, 2),
                cart.buildCartCacheSynchronous(BasketType.FULFILLABLE).get(WHOLE_MILK));
    }

    /**
     * Minimal holder of a product and a quantity for moveAddableItemListToCart; special
     * instructions stay null unless set.
     */
    private static final class Addable implements ItemAddableToCart {
        private final EnrichedProduct product;
        private int quantity;
        private String specialInstructions;

        Addable(EnrichedProduct product, int quantity) {
            this.product = product;
            this.quantity = quantity;
        }

        @Override
        public int getQuantity() {
            return quantity;
        }

        @Override
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        @Override
        public String getSpecialInstructions() {
            return specialInstructions;
        }

        @Override
        public void setSpecialInstructions(String specialInstructions) {
            this.specialInstructions = specialInstructions;
        }

        @Override
        public EnrichedProduct getContainedProduct() {
            return product;
        }
    }
}
