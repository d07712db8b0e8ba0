package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.home.search.SearchComponentActivity;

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
 * {@link SearchComponentActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributeSearchComponentActivity.SearchComponentActivitySubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributeSearchComponentActivity {
    private SearchCategoryFeatureModule_ContributeSearchComponentActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link SearchComponentActivity}.
     */
    @Subcomponent
    public interface SearchComponentActivitySubcomponent extends AndroidInjector<SearchComponentActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchComponentActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(SearchComponentActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchComponentActivitySubcomponent.Factory factory);
}
