package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.fragments.SortByOptionsFragment;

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
 * {@link SortByOptionsFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchFilterModule_ContributeSortByOptionsFragment.SortByOptionsFragmentSubcomponent.class
})
public abstract class SearchFilterModule_ContributeSortByOptionsFragment {
    private SearchFilterModule_ContributeSortByOptionsFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link SortByOptionsFragment}.
     */
    @Subcomponent
    public interface SortByOptionsFragmentSubcomponent
            extends AndroidInjector<SortByOptionsFragment> {

        /**
         * Each create call builds one subcomponent for the given fragment instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SortByOptionsFragment> { }
    }
    
    // Binds the subcomponent factory under SortByOptionsFragment; the fragment's exact runtime
    // class must match this key for injection to find it.
    @Binds
    @IntoMap
    @ClassKey(SortByOptionsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SortByOptionsFragmentSubcomponent.Factory factory);
}
