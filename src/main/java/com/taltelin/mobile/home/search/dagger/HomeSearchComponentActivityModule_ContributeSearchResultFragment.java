package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.products.SearchResultFragment;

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
 * {@link SearchResultFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        HomeSearchComponentActivityModule_ContributeSearchResultFragment.SearchResultFragmentSubcomponent.class
})
public abstract class HomeSearchComponentActivityModule_ContributeSearchResultFragment {
    private HomeSearchComponentActivityModule_ContributeSearchResultFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link SearchResultFragment}.
     */
    @Subcomponent
    public interface SearchResultFragmentSubcomponent extends AndroidInjector<SearchResultFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchResultFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(SearchResultFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchResultFragmentSubcomponent.Factory factory);
}
