package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.search.category.ui.CategoriesFragment;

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
 * {@link CategoriesFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributeCategoriesFragment.CategoriesFragmentSubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributeCategoriesFragment {
    private SearchCategoryFeatureModule_ContributeCategoriesFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link CategoriesFragment}.
     */
    @Subcomponent
    public interface CategoriesFragmentSubcomponent extends AndroidInjector<CategoriesFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategoriesFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(CategoriesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CategoriesFragmentSubcomponent.Factory factory);
}
