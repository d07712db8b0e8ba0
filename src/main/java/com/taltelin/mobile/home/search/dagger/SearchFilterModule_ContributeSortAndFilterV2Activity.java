package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.search.filter.SortAndFilterV2Activity;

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
 * {@link SortAndFilterV2ActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchFilterModule_ContributeSortAndFilterV2Activity.SortAndFilterV2ActivitySubcomponent.class
})
public abstract class SearchFilterModule_ContributeSortAndFilterV2Activity {
    private SearchFilterModule_ContributeSortAndFilterV2Activity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link SortAndFilterV2Activity}.
     */
    @Subcomponent
    public interface SortAndFilterV2ActivitySubcomponent extends AndroidInjector<SortAndFilterV2Activity> {
        
        /**
         * A new subcomponent is created for each activity instance passed to create.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SortAndFilterV2Activity> { }
    }
    
    // The key is SortAndFilterV2Activity, a different class from SortAndFilterActivity, so the two
    // activities' entries never clash on the same key.
    @Binds
    @IntoMap
    @ClassKey(SortAndFilterV2Activity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SortAndFilterV2ActivitySubcomponent.Factory factory);
}
