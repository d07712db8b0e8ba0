package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.search.category.ui.CategoryFilterFragment;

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
 * {@link CategoryFilterFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributeCategoryFilterFragment.CategoryFilterFragmentSubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributeCategoryFilterFragment {
    private SearchCategoryFeatureModule_ContributeCategoryFilterFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link CategoryFilterFragment}.
     */
    @Subcomponent
    public interface CategoryFilterFragmentSubcomponent extends AndroidInjector<CategoryFilterFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategoryFilterFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(CategoryFilterFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CategoryFilterFragmentSubcomponent.Factory factory);
}
