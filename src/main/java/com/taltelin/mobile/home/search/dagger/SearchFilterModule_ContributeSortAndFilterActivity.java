package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.SortAndFilterActivity;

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
 * {@link SortAndFilterActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchFilterModule_ContributeSortAndFilterActivity.SortAndFilterActivitySubcomponent.class
})
public abstract class SearchFilterModule_ContributeSortAndFilterActivity {
    private SearchFilterModule_ContributeSortAndFilterActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link SortAndFilterActivity}.
     */
    @Subcomponent
    public interface SortAndFilterActivitySubcomponent extends AndroidInjector<SortAndFilterActivity> {

        /**
         * Each create call yields a new subcomponent for the given activity instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SortAndFilterActivity> { }
    }
    
    // The class key is the only link from SortAndFilterActivity to this factory; a second entry
    // with the same key in the same map would make the graph fail to build.
    @Binds
    @IntoMap
    @ClassKey(SortAndFilterActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SortAndFilterActivitySubcomponent.Factory factory);
}
