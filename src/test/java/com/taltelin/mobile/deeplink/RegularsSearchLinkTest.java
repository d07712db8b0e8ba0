package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.BaseSearchActivity;
import com.taltelin.mobile.home.search.SearchTestSupport;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search for the customer's regulars, which the search link opens with isFromRegulars: its
 * results open the product page for the regulars.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularsSearchLinkTest extends SearchTestSupport {

    @Test
    public void theRegularsSearchLinkOpensResultsWhoseProductPageIsForTheRegulars() throws Exception {
        Intent link = DeepLinkingActivityTest.follow("taltelin://search?query=almond&espotOnly=false&isFromRegulars=true");
        BaseSearchActivity results = open(Robolectric.buildActivity(BaseSearchActivity.class, link));
        settleUntilShown(results, "Almond Milk Unsweetened");

        results.findViewById(R.id.product_view).performClick();
        ProductDetailFragmentActivity page = follow(results, ProductDetailFragmentActivity.class);
        assertTrue(page.getIntent().getBooleanExtra(ProductDetailFragmentActivity.EXTRA_FROM_REGULARS, false));
        settleUntilShown(page, "Almond Milk Unsweetened");
    }
}
