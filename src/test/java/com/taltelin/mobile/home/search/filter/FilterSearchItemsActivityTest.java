/*
 * Exercises the older filter pages without a results page behind them. The filter page is started
 * from an intent built with its buildIntent, for the active store's division and store numbers and
 * the default facet filter. The test builds each child page (sort options, brand selection) from
 * the intent the filter page recorded when it started that page. returnTo then hands the child's
 * result back. The first test reads the applied filter and the narrowed search result from Apply's
 * result intent; the second rebuilds the brand page and checks that its rows return.
 */
package com.taltelin.mobile.home.search.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltelin.mobile.R;
import com.taltelin.mobile.commons.domains.SearchFilter;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.home.search.SearchTestSupport;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.home.search.model.DeepSearchRequest;
import com.taltelin.mobile.home.search.model.DeepSearchResult;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.search.FilterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The older filter screens, started by intent (nothing in the app starts them): sort, brands, apply. */
@RunWith(RobolectricTestRunner.class)
public class FilterSearchItemsActivityTest extends SearchTestSupport {

    /** The filter page for the term at the chosen store, as its buildIntent makes it. */
    private FilterSearchItemsActivity filterFor(String term) throws InterruptedException {
        // The active modality is the pickup store chosen before the test, and its division and
        // store numbers scope the request.
        Modality store = modalityManager.getActiveModality();
        DeepSearchRequest request = new DeepSearchRequest(term);
        request.setBannerKey(((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext().getBanner().getBannerKey());
        request.setDivisionNumber(store.getDivisionNumber());
        request.setStoreNumber(store.getStoreNumber());
        request.setSearchFilter(SearchFilter.getDefaultWithFacets());
        // The filter data starts with no brand names chosen, sorted by relevance, and with the
        // same default facets as the request.
        FilterData filterData = new FilterData(null, term, new ArrayList<>(), SortItem.getRelevance(), SearchFilter.getDefaultWithFacets());
        Intent intent = FilterSearchItemsActivity.Companion.buildIntent(RuntimeEnvironment.getApplication(), request, filterData, false);
        FilterSearchItemsActivity filter = Robolectric.buildActivity(FilterSearchItemsActivity.class, intent).setup().get();
        // the facets have come and the loading dialog is closed again
        settleUntil(filter, () -> shows(filter, "Brands") && !ShadowDialog.getLatestDialog().isShowing());
        return filter;
    }

    /** Hands the finished child screen's result back to its caller, as the system would. */
    private static void returnTo(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        ShadowActivity finished = shadowOf(child);
        // getNextStartedActivity takes the intent the caller recorded when it started the child
        // and uses it as the request for the result. For this reason the tests only peek at that
        // intent when they build the child.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivity(), finished.getResultCode(), finished.getResultIntent());
    }

    @Test
    public void aChosenBrandAndSortGoBackToTheResultsOnApply() throws InterruptedException {
        FilterSearchItemsActivity filter = filterFor("milk");
        assertTrue(shows(filter, "milk"));

        // A new sort drops the page's search result, so the sort is chosen first and the brand's
        // search gives the result handed back.
        tap(filter, "Sort by");
        // peek leaves the intent queued, so returnTo can still take it as the request that the
        // result answers.
        Intent sortIntent = shadowOf(filter).peekNextStartedActivity();
        SortByOptionsActivity sort = Robolectric.buildActivity(SortByOptionsActivity.class, sortIntent).setup().get();
        tap(sort, "A to Z");
        // Going back finishes the sort page with the chosen sort as its result, and the filter
        // page then shows "Alphabetical".
        sort.onBackPressed();
        returnTo(filter, sort);
        settleUntilShown(filter, "Alphabetical");

        tap(filter, "Brands");
        Intent brandsIntent = shadowOf(filter).peekNextStartedActivity();
        assertEquals(FilterSelectionActivity.class.getName(), brandsIntent.getComponent().getClassName());
        FilterSelectionActivity brands = Robolectric.buildActivity(FilterSelectionActivity.class, brandsIntent).setup().get();
        settleUntilShown(brands, "Green Roots (1)");
        tap(brands, "Green Roots (1)");
        tap(brands, "Apply");
        // The brand page finishes only once its Apply completes, so the test waits for that before
        // it hands the result back.
        settleUntil(brands, brands::isFinishing);
        returnTo(filter, brands);
        settleUntilShown(filter, "Green Roots");

        tap(filter, "Apply");
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        // The result intent carries both the applied filter data and the search result under the
        // activity's two extra keys.
        FilterData applied = result.getParcelableExtra(FilterSearchItemsActivity.EXTRA_FILTER_DATA);
        assertEquals("Green Roots", applied.getBrandNames().get(0));
        // The two sorts are compared by id rather than as objects.
        assertEquals(SortItem.Companion.getAlphabetic().getId(), applied.getSortItem().getId());
        DeepSearchResult found = result.getParcelableExtra(FilterSearchItemsActivity.EXTRA_DEEP_SEARCH_RESULT);
        List<String> titles = new ArrayList<>();
        for (EnrichedProduct product : found.getResults().getItems()) titles.add(product.getTitle());
        // With the brand chosen, the returned result holds exactly one product, so the list must
        // equal the single title.
        assertEquals(List.of("Almond Milk Unsweetened"), titles);
    }

    @Test
    public void theBrandsPageStillListsItsBrandsAfterARecreate() throws InterruptedException {
        FilterSearchItemsActivity filter = filterFor("milk");
        tap(filter, "Brands");
        ActivityController<FilterSelectionActivity> screen = Robolectric.buildActivity(
                FilterSelectionActivity.class, shadowOf(filter).peekNextStartedActivity()).setup();
        settleUntilShown(screen.get(), "Green Roots (1)");
        tap(screen.get(), "Green Roots (1)");

        // recreate destroys the activity and builds a new instance, as a configuration change
        // would. The brand rows must show again in that new instance.
        FilterSelectionActivity brands = screen.recreate().get();
        settleUntilShown(brands, "Green Roots (1)");
    }
}
