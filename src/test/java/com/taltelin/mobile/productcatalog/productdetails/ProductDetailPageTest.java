package com.taltelin.mobile.productcatalog.productdetails;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.home.search.BaseSearchActivity;
import com.taltelin.mobile.home.search.SearchTestSupport;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The product page opened from a search result adds its product to the customer's cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailPageTest extends SearchTestSupport {

    @Test
    public void addToCartPutsTheProductInThePickupBasket() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        BaseSearchActivity search = openSearchFromHome();
        type(search, "almond");
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, "Almond Milk Unsweetened");
        search.findViewById(R.id.product_view).performClick();
        ProductDetailFragmentActivity details = follow(search, ProductDetailFragmentActivity.class);
        // Add to cart is enabled once the page has looked its product up.
        settleUntilShown(details, "Almond Milk Unsweetened");

        tap(details, "Add to cart");
        settleUntilShown(details, "Added to cart");
        CartHelper server = new CartHelper(appRetrofit());
        settleUntil(details, () -> {
            server.startSync();
            return !server.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP).isEmpty();
        });
        List<CartItem> basket = server.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP);
        assertEquals("0001111050312", basket.get(0).getUpc());
        assertEquals(1, basket.get(0).getCartQuantity());
    }
}
