package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.products.EspotSearchResultFragment;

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
 * {@link EspotSearchResultFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        HomeSearchComponentActivityModule_ContributeEspotSearchResultFragment.EspotSearchResultFragmentSubcomponent.class
})
public abstract class HomeSearchComponentActivityModule_ContributeEspotSearchResultFragment {
    private HomeSearchComponentActivityModule_ContributeEspotSearchResultFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link EspotSearchResultFragment}.
     */
    @Subcomponent
    public interface EspotSearchResultFragmentSubcomponent extends AndroidInjector<EspotSearchResultFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EspotSearchResultFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(EspotSearchResultFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EspotSearchResultFragmentSubcomponent.Factory factory);
}
