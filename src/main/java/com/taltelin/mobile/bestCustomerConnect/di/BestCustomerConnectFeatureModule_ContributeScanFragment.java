package com.taltelin.mobile.bestCustomerConnect.di;

import com.taltelin.mobile.bestCustomerConnect.view.ScanFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects the store code scanner tab. Written by hand in the style of the committed
 * contributors: it has no committed one.
 */
@Module(subcomponents = BestCustomerConnectFeatureModule_ContributeScanFragment.ScanFragmentSubcomponent.class)
public abstract class BestCustomerConnectFeatureModule_ContributeScanFragment {

    private BestCustomerConnectFeatureModule_ContributeScanFragment() {}

    @Subcomponent(modules = BestCustomerConnectModule.class)
    public interface ScanFragmentSubcomponent extends AndroidInjector<ScanFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ScanFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(ScanFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanFragmentSubcomponent.Factory factory);
}
