/*
 * Follows home's department shortcuts into the screens they open for a chosen store. A department
 * row opens the category search, which is built from that very intent and polled until one of the
 * department's products shows. The shop-all link opens the category list, which is built only
 * after the department fetch has filled the category cache for the store. The store chosen first
 * decides which departments and products come back.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.CategorySearchActivity;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.ui.CategoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDepartmentsTest extends HomeWidgetTestSupport {

    @Test
    public void departmentsOpenTheirCategoryAndShopAllOpensTheList() throws Exception {
        chooseStore("Oak Hill Market", "00412");
        HomeActivity home = launchHome();
        RecyclerView departments = home.findViewById(R.id.shop_department_recycler_view);
        // Rows are read after row lays the list out at phone size, so only rows that fit in 1920
        // pixels count.
        assertEquals(List.of("Produce", "Pantry", "Dairy", "Frozen", "Natural & Organic", "Deli"),
                texts(departments, R.id.category_name));
        Intent dairy = tap(home, row(departments, R.id.category_name, "Dairy"));
        assertEquals(CategorySearchActivity.class.getName(), dairy.getComponent().getClassName());
        // The catalogue files products under the department's id.
        View search = Robolectric.buildActivity(CategorySearchActivity.class, dairy).setup().get().getWindow().getDecorView();
        ArrayList<View> milk = new ArrayList<>();
        waitUntil(() -> {
            // findViewsWithText appends on every poll, so the list only grows, and non-empty means
            // the product was shown at least once.
            search.findViewsWithText(milk, "Whole Milk 1 gal", View.FIND_VIEWS_WITH_TEXT);
            return !milk.isEmpty();
        });
        Intent all = tap(home, home.findViewById(R.id.shop_all_departments));
        assertEquals(CategoryListActivity.class.getName(), all.getComponent().getClassName());
        // Home fetched the chosen store's departments, which the list shows.
        SearchCategoryCacheManager cache = new SearchCategoryCacheManager(
                ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext());
        // The cache key is chooseStore's prefix 021 followed by store number 00412.
        waitUntil(() -> !cache.getCategoriesForStore("02100412").getAllCategories().isEmpty());
        ViewGroup list = Robolectric.buildActivity(CategoryListActivity.class, all).setup().get().findViewById(R.id.content_container);
        assertEquals(List.of("Dairy", "Produce", "Pantry", "Frozen", "Deli"),
                texts((RecyclerView) list.getChildAt(list.getChildCount() - 1), R.id.category_name));
    }
}
