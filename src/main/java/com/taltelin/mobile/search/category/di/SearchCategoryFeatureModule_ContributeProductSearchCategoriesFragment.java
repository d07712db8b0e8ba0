package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.search.category.ui.ProductSearchCategoriesFragment;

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
 * {@link ProductSearchCategoriesFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributeProductSearchCategoriesFragment.ProductSearchCategoriesFragmentSubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributeProductSearchCategoriesFragment {
    private SearchCategoryFeatureModule_ContributeProductSearchCategoriesFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link ProductSearchCategoriesFragment}.
     */
    @Subcomponent
    public interface ProductSearchCategoriesFragmentSubcomponent extends AndroidInjector<ProductSearchCategoriesFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductSearchCategoriesFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(ProductSearchCategoriesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductSearchCategoriesFragmentSubcomponent.Factory factory);
}
