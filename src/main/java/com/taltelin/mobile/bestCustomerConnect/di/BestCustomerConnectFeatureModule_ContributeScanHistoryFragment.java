package com.taltelin.mobile.bestCustomerConnect.di;

import com.taltelin.mobile.bestCustomerConnect.view.ScanHistoryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects the scan history tab. Written by hand in the style of the committed
 * contributors: it has no committed one.
 */
@Module(subcomponents = BestCustomerConnectFeatureModule_ContributeScanHistoryFragment.ScanHistoryFragmentSubcomponent.class)
public abstract class BestCustomerConnectFeatureModule_ContributeScanHistoryFragment {

    private BestCustomerConnectFeatureModule_ContributeScanHistoryFragment() {}

    @Subcomponent(modules = BestCustomerConnectModule.class)
    public interface ScanHistoryFragmentSubcomponent extends AndroidInjector<ScanHistoryFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ScanHistoryFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(ScanHistoryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanHistoryFragmentSubcomponent.Factory factory);
}
