package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.search.category.ui.CategoriesActivity;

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
 * {@link CategoriesActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributeCategoriesActivity.CategoriesActivitySubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributeCategoriesActivity {
    private SearchCategoryFeatureModule_ContributeCategoriesActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link CategoriesActivity}.
     */
    @Subcomponent
    public interface CategoriesActivitySubcomponent extends AndroidInjector<CategoriesActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategoriesActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(CategoriesActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CategoriesActivitySubcomponent.Factory factory);
}
