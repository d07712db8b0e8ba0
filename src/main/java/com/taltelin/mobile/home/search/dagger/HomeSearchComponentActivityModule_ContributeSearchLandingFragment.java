package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.view.SearchLandingFragment;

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
 * {@link SearchLandingFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        HomeSearchComponentActivityModule_ContributeSearchLandingFragment.SearchLandingFragmentSubcomponent.class
})
public abstract class HomeSearchComponentActivityModule_ContributeSearchLandingFragment {
    private HomeSearchComponentActivityModule_ContributeSearchLandingFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link SearchLandingFragment}.
     */
    @Subcomponent
    public interface SearchLandingFragmentSubcomponent extends AndroidInjector<SearchLandingFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchLandingFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(SearchLandingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchLandingFragmentSubcomponent.Factory factory);
}
