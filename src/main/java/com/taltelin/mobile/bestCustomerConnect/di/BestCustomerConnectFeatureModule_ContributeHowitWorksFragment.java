package com.taltelin.mobile.bestCustomerConnect.di;

import com.taltelin.mobile.bestCustomerConnect.view.HowitWorksFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects the how-it-works tab. Written by hand in the style of the committed
 * contributors: it has no committed one.
 */
@Module(subcomponents = BestCustomerConnectFeatureModule_ContributeHowitWorksFragment.HowitWorksFragmentSubcomponent.class)
public abstract class BestCustomerConnectFeatureModule_ContributeHowitWorksFragment {

    private BestCustomerConnectFeatureModule_ContributeHowitWorksFragment() {}

    @Subcomponent(modules = BestCustomerConnectModule.class)
    public interface HowitWorksFragmentSubcomponent extends AndroidInjector<HowitWorksFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HowitWorksFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(HowitWorksFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HowitWorksFragmentSubcomponent.Factory factory);
}
