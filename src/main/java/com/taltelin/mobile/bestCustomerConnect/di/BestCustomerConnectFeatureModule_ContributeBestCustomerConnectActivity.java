package com.taltelin.mobile.bestCustomerConnect.di;

import com.taltelin.mobile.bestCustomerConnect.view.BestCustomerConnectActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects the store code scan screen. Written by hand in the style of the committed
 * contributors: it has no committed one.
 */
@Module(subcomponents = BestCustomerConnectFeatureModule_ContributeBestCustomerConnectActivity.BestCustomerConnectActivitySubcomponent.class)
public abstract class BestCustomerConnectFeatureModule_ContributeBestCustomerConnectActivity {

    private BestCustomerConnectFeatureModule_ContributeBestCustomerConnectActivity() {}

    @Subcomponent(modules = BestCustomerConnectModule.class)
    public interface BestCustomerConnectActivitySubcomponent extends AndroidInjector<BestCustomerConnectActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BestCustomerConnectActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(BestCustomerConnectActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BestCustomerConnectActivitySubcomponent.Factory factory);
}
