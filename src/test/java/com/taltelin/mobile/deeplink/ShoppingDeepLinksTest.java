/*
 * Follows shopping links through DeepLinkingActivityTest.follow. For search and product, it also
 * builds the target screen and waits with settleUntilShown until the expected product name is
 * shown. Each screen that is set up is paused, stopped and destroyed before the next link is
 * followed. The remaining links are checked only by which screen their intent names.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;
import com.taltelin.mobile.home.search.BaseSearchActivity;
import com.taltelin.mobile.home.search.CategorySearchActivity;
import com.taltelin.mobile.home.search.SearchTestSupport;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Shopping deep links (search, product, departments, start my cart) for a customer whose store is chosen. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingDeepLinksTest extends SearchTestSupport {

    @Test
    public void shoppingLinksOpenTheirScreens() throws Exception {
        Intent search = DeepLinkingActivityTest.follow("taltelin://search?query=milk&espotOnly=false");
        ActivityController<BaseSearchActivity> results = Robolectric.buildActivity(BaseSearchActivity.class, search).setup();
        settleUntilShown(results.get(), "Almond Milk Unsweetened");
        // The search screen's lifecycle is ended before the product link is followed.
        results.pause().stop().destroy();

        // A 13-digit UPC opens the product details, and the test waits for that product's name.
        Intent product = DeepLinkingActivityTest.follow("taltelin://products?upc=0001111041700");
        ActivityController<ProductDetailFragmentActivity> details =
                Robolectric.buildActivity(ProductDetailFragmentActivity.class, product).setup();
        settleUntilShown(details.get(), "Whole Milk");
        details.pause().stop().destroy();

        // A product link without a valid UPC, like any departments link, lands on search.
        assertEquals(BaseSearchActivity.class.getName(),
                DeepLinkingActivityTest.follow("taltelin://products?upc=12").getComponent().getClassName());
        // A departments link opens the category search.
        Intent dairy = DeepLinkingActivityTest.follow("taltelin://departments?categoryid=dairy");
        assertEquals(CategorySearchActivity.class.getName(), dairy.getComponent().getClassName());
        // The category id is read back from the intent through CategorySearchActivity.Args and
        // matches the categoryid query value unchanged.
        assertEquals("dairy", CategorySearchActivity.Args.Companion.from(dairy).getCategoryId());
        // The start my cart link leads to the favorites screen.
        assertEquals(FavoritesActivity.class.getName(),
                DeepLinkingActivityTest.follow("taltelin://startmycart").getComponent().getClassName());
    }
}
