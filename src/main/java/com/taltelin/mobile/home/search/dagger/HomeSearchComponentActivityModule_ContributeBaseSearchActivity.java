package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.BaseSearchActivity;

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
 * {@link BaseSearchActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        HomeSearchComponentActivityModule_ContributeBaseSearchActivity.BaseSearchActivitySubcomponent.class
})
public abstract class HomeSearchComponentActivityModule_ContributeBaseSearchActivity {
    private HomeSearchComponentActivityModule_ContributeBaseSearchActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link BaseSearchActivity}.
     */
    @Subcomponent
    public interface BaseSearchActivitySubcomponent extends AndroidInjector<BaseSearchActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BaseSearchActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(BaseSearchActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BaseSearchActivitySubcomponent.Factory factory);
}
