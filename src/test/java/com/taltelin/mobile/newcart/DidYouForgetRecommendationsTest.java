package com.taltelin.mobile.newcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.checkout.CheckoutTestSupport;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.productrecommendations.servicemaanger.RecommendationsEndPoint;
import com.taltelin.mobile.productrecommendations.util.DidYouForgetWrapper;
import com.taltelin.mobile.productrecommendations.util.RecommendationsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The cart's "Did you forget" recommendations from the backend stand-in: products offered the way
 * the customer shops, and the failure for a store that does not exist.
 */
@RunWith(RobolectricTestRunner.class)
public class DidYouForgetRecommendationsTest extends CheckoutTestSupport {

    private static Modality modality(ModalityType type, String divStore) {
        return new Modality("m-1", 0L, type, null, divStore, null, 0.0, null, true, true, true, null, false);
    }

    private DidYouForgetWrapper fetch(RecommendationsUtil util, Modality modality) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> util.getDidYouForget(modality, false, continuation));
    }

    @Test
    public void onlyProductsOfferedForTheModalityAreRecommended() throws InterruptedException {
        RecommendationsUtil util = new RecommendationsUtil(retrofit().create(RecommendationsEndPoint.class));
        DidYouForgetWrapper result = fetch(util, modality(ModalityType.SHIP, "02100345"));
        assertTrue(result instanceof DidYouForgetWrapper.Success);
        java.util.List<CartProduct> products = ((DidYouForgetWrapper.Success) result).getProducts();
        assertFalse(products.isEmpty());
        for (CartProduct product : products) {
            assertTrue(product.getFulfillmentOptions().contains("SHIP"));
        }
    }

    @Test
    public void anUnknownStoreIsAnErrorWithItsStatus() throws InterruptedException {
        RecommendationsUtil util = new RecommendationsUtil(retrofit().create(RecommendationsEndPoint.class));
        DidYouForgetWrapper result = fetch(util, modality(ModalityType.PICKUP, "02199999"));
        assertEquals(404, ((DidYouForgetWrapper.Error) result).getResponseCode());
        assertFalse(((DidYouForgetWrapper.Error) result).getNetworkIssue());
    }
}
