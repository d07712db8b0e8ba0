package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.EspotSearchActivity;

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
 * {@link EspotSearchActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        HomeSearchComponentActivityModule_ContributeEspotSearchActivity.EspotSearchActivitySubcomponent.class
})
public abstract class HomeSearchComponentActivityModule_ContributeEspotSearchActivity {
    private HomeSearchComponentActivityModule_ContributeEspotSearchActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link EspotSearchActivity}.
     */
    @Subcomponent
    public interface EspotSearchActivitySubcomponent extends AndroidInjector<EspotSearchActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EspotSearchActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(EspotSearchActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EspotSearchActivitySubcomponent.Factory factory);
}
