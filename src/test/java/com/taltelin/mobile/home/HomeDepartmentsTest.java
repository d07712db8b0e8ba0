package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.CategorySearchActivity;
import com.taltelin.mobile.search.category.ui.CategoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDepartmentsTest extends HomeWidgetTestSupport {

    @Test
    public void departmentsOpenTheirCategoryAndShopAllOpensTheList() {
        HomeActivity home = launchHome();
        RecyclerView departments = home.findViewById(R.id.shop_department_recycler_view);
        assertEquals(List.of("Produce", "Pantry", "Dairy", "Frozen", "Natural & Organic", "Deli"),
                texts(departments, R.id.category_name));
        Intent dairy = tap(home, row(departments, R.id.category_name, "Dairy"));
        assertEquals(CategorySearchActivity.class.getName(), dairy.getComponent().getClassName());
        Intent all = tap(home, home.findViewById(R.id.shop_all_departments));
        assertEquals(CategoryListActivity.class.getName(), all.getComponent().getClassName());
    }
}
