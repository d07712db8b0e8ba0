package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.fragments.SortAndFilterFragment;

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
 * {@link SortAndFilterFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchFilterModule_ContributeSortAndFilterFragment.SortAndFilterFragmentSubcomponent.class
})
public abstract class SearchFilterModule_ContributeSortAndFilterFragment {
    // Private because the module is only read for its annotations and is never instantiated.
    private SearchFilterModule_ContributeSortAndFilterFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link SortAndFilterFragment}.
     */
    @Subcomponent
    public interface SortAndFilterFragmentSubcomponent
            extends AndroidInjector<SortAndFilterFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SortAndFilterFragment> { }
    }
    
    // Keyed by SortAndFilterFragment, so only that exact class finds this factory; a subclass
    // needs its own entry, and a duplicate key fails the graph build.
    @Binds
    @IntoMap
    @ClassKey(SortAndFilterFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SortAndFilterFragmentSubcomponent.Factory factory);
}
