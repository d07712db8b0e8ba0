package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.search.category.ui.CategoryListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a dagger.android module.
 *
 * <p>It contributes Android {@link AndroidInjector}s to the Android injector registry via Binds
 * methods (see {@link Binds}). The {@link AndroidInjector}s work by creating
 * {@link CategoryListActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributeCategoryListActivity.CategoryListActivitySubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributeCategoryListActivity {
    private SearchCategoryFeatureModule_ContributeCategoryListActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link CategoryListActivity}.
     */
    @Subcomponent
    public interface CategoryListActivitySubcomponent extends AndroidInjector<CategoryListActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategoryListActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(CategoryListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CategoryListActivitySubcomponent.Factory factory);
}
