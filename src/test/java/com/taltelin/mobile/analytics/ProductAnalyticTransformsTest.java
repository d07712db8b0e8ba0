/*
 * Calls the Kotlin top-level transforms and the ProductAnalyticBuilder helpers directly. It checks
 * how search types, fulfillment details, coupons, filters and modalities turn into analytics
 * values. Most tests share one milk product that has only a pickup fulfillment detail: price 2.50
 * with 3.00 as the second price, 2 as its minimum quantity, and 10. A SearchInfo is also sent
 * through a Parcel to check that its filters survive that round trip.
 */
package com.taltelin.mobile.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.taltelin.mobile.analytics.domain.list.SearchInfo;
import com.taltelin.mobile.analytics.events.transforms.AddToCartScenarioProductTransformKt;
import com.taltelin.mobile.analytics.events.transforms.AddToListScenarioProductTransformKt;
import com.taltelin.mobile.analytics.events.transforms.CheckoutAnalyticTransformsKt;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analytics.events.util.ProductAnalyticBuilder;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.AddToListInput;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.DeliveryEligibility;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PickupEligibility;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearchType;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearch;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearchType;
import com.taltelin.mobile.commons.domains.CouponDetails;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.FulfillmentDetail;
import com.taltelin.mobile.commons.domains.Price;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.home.search.FilterDataResult;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.modality.ModalityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The product analytics transforms that search, cart and lists report through.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAnalyticTransformsTest {

    private static EnrichedProduct milk() {
        EnrichedProduct product = new EnrichedProduct();
        product.setUpc("0001111041700");
        product.setTitle("Milk");
        product.setCategoryIds(Collections.singletonList("12"));
        product.setCategoryNames(Collections.singletonList("Dairy"));
        // Only pickup is offered and only a pickup detail exists, so every delivery check below
        // sees no delivery data.
        product.setFulfillmentOptions(Collections.singletonList(ModalityType.PICKUP.getValue()));
        product.setFulfillmentDetails(Collections.singletonList(new FulfillmentDetail(ModalityType.PICKUP,
                new Price(2.5, null, "$2.50", null, null), new Price(3.0, null, "$3.00", null, null), 2, 10)));
        return product;
    }

    @Test
    public void searchTypesMapToTheirReportedKinds() {
        // Scan search maps to Scan with no term, previous search to Historical and category search
        // to Natural; the last two keep the term "milk".
        assertEquals(AddToCartSearchType.Scan.INSTANCE,
                AddToCartScenarioProductTransformKt.addToCartAnalyticSearchType(SearchType.SCAN_SEARCH, "milk"));
        assertEquals(new AddToCartSearchType.Historical("milk"),
                AddToCartScenarioProductTransformKt.addToCartAnalyticSearchType(SearchType.PREVIOUS_SEARCH, "milk"));
        assertEquals(new AddToCartSearchType.Natural("milk"),
                AddToCartScenarioProductTransformKt.addToCartAnalyticSearchType(SearchType.CATEGORY_SEARCH, "milk"));

        // A null SearchInfo means the product was not reached from a search.
        assertEquals(AddToListSearch.IsNotFromSearch.INSTANCE,
                ProductAnalyticBuilder.buildProductSearchAnalyticInfoForProductDetail(null));
        assertEquals(new AddToListSearch.IsFromSearch(AddToListSearchType.Scan.INSTANCE),
                ProductAnalyticBuilder.buildProductSearchAnalyticInfoForProductDetail(
                        new SearchInfo("s-1", "milk", SearchType.SCAN_SEARCH, null)));
        // A product reached with only a search id counts as a typed search with no term.
        assertEquals(new AddToListSearch.IsFromSearch(new AddToListSearchType.Natural("", "s-2")),
                ProductAnalyticBuilder.buildProductSearchAnalyticInfoForProductDetail(
                        new SearchInfo("s-2", "", SearchType.DEEP_SEARCH, null)));
    }

    @Test
    public void addToCartProductReportsEligibilityByModalityAndItsMinimum() {
        ProductValueBuilder.AddToCartProduct product = AddToCartScenarioProductTransformKt.addToCartAnalyticProduct(
                milk(), true, ProductMegaEvent.IsNotFromMegaEvent.INSTANCE, ModalityType.PICKUP, ModalityType.PICKUP,
                1, ProductRecipe.IsNotRecipe.INSTANCE, null, null, null);

        // Pickup is eligible at the first price of the pickup detail, 2.5. Delivery is not
        // eligible because no delivery detail exists.
        assertEquals(new PickupEligibility.IsEligible(2.5), product.getPickupEligibility());
        assertEquals(DeliveryEligibility.IsNotEligible.INSTANCE, product.getDeliveryEligibility());
        // The minimum quantity comes from the detail's 2, not from the quantity 1 passed to the
        // transform.
        assertEquals(2, product.getMinimumQuantity());
        assertEquals(Collections.singletonList("Dairy"), product.getCategoryName());
        assertEquals(true, product.getUnitOfPricePromo());
    }

    @Test
    public void addToListProductIsPricedUnderTheModalityWithItsCouponAsOffer() {
        EnrichedProduct milk = milk();
        AddToListInput.Product input = (AddToListInput.Product)
                AddToListScenarioProductTransformKt.toAnalyticsAddToListProduct(milk, false, ModalityType.PICKUP).getProduct();
        // Priced under pickup the item reports 2.5. Under delivery, where no detail exists, it
        // reports 0.0 instead of failing.
        assertEquals(2.5, input.getPrice(), 0.0);
        assertEquals(0.0, ((AddToListInput.Product) AddToListScenarioProductTransformKt
                .toAnalyticsAddToListProduct(milk, false, ModalityType.DELIVERY).getProduct()).getPrice(), 0.0);

        // With no coupon details the coupon list is null, not empty. Once a coupon is set, its id
        // "c-9" is the single entry.
        assertNull(AddToListScenarioProductTransformKt.getAnalyticsAddToListCoupons(milk));
        milk.setCouponDetails(new CouponDetails(new Coupon("c-9", "Save $1"), 1, 1));
        assertEquals(Collections.singletonList("c-9"), AddToListScenarioProductTransformKt.getAnalyticsAddToListCoupons(milk));
    }

    @Test
    public void searchInfoKeepsItsFiltersThroughAParcel() {
        SearchInfo info = new SearchInfo("s-3", "bread", SearchType.FILTER_SEARCH,
                new FilterDataResult(Arrays.asList("Organic", "Gluten Free"), Collections.singletonList("brand")));
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 after writing, or CREATOR would read from the
        // end and get no data.
        parcel.setDataPosition(0);
        SearchInfo read = SearchInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("s-3", read.getProductSearchId());
        // The filter options are joined with "_" into one entry, so "Organic" and "Gluten Free"
        // become "Organic_Gluten Free", while the choices list passes through unchanged.
        assertEquals(new AddToListFilter.IsFromFilter(Collections.singletonList("Organic_Gluten Free"),
                        Collections.singletonList("brand")),
                ProductAnalyticBuilder.buildProductAnalyticInfoForFilterOptionsAndFilterChoices(read));
    }

    @Test
    public void anItemFallsOutOnTheOrderReviewOfItsModality() {
        assertEquals(AnalyticsPageName.Checkout.ReviewShipOrder.INSTANCE,
                CheckoutAnalyticTransformsKt.getFalloutPageName(ModalityType.SHIP));
        // In-store orders have no review of their own.
        assertEquals(AnalyticsPageName.Checkout.ReviewPickupOrder.INSTANCE,
                CheckoutAnalyticTransformsKt.getFalloutPageName(ModalityType.IN_STORE));
    }
}
