package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.fragments.NutritionsFilterFragment;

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
 * {@link NutritionsFilterFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchFilterModule_ContributeNutritionsFilterFragment.NutritionsFilterFragmentSubcomponent.class
})
public abstract class SearchFilterModule_ContributeNutritionsFilterFragment {
    // Never instantiated: Dagger reads only the annotations and the abstract binding below, so the
    // constructor stays private.
    private SearchFilterModule_ContributeNutritionsFilterFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link NutritionsFilterFragment}.
     */
    @Subcomponent
    public interface NutritionsFilterFragmentSubcomponent
            extends AndroidInjector<NutritionsFilterFragment> {

        /**
         * Found through the map entry keyed by NutritionsFilterFragment; each create call builds a
         * new subcomponent tied to the one fragment instance passed in.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NutritionsFilterFragment> { }
    }

    /**
     * Binds the {@link NutritionsFilterFragmentSubcomponent.Factory} into the multibinding map
     * of Android injector factories, keyed by {@link NutritionsFilterFragment}.
     */
    @Binds
    @IntoMap
    @ClassKey(NutritionsFilterFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            NutritionsFilterFragmentSubcomponent.Factory factory);
}
