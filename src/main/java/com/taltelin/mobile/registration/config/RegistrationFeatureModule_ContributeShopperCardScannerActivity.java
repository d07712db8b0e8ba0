package com.taltelin.mobile.registration.config;

import com.taltelin.mobile.registration.ui.ShopperCardScannerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each ShopperCardScannerActivity. Written by hand in the
 * style of the committed contributors: the scanner has no committed one.
 */
@Module(subcomponents = RegistrationFeatureModule_ContributeShopperCardScannerActivity.ShopperCardScannerActivitySubcomponent.class)
public abstract class RegistrationFeatureModule_ContributeShopperCardScannerActivity {

    private RegistrationFeatureModule_ContributeShopperCardScannerActivity() {}

    @Subcomponent
    public interface ShopperCardScannerActivitySubcomponent extends AndroidInjector<ShopperCardScannerActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ShopperCardScannerActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(ShopperCardScannerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShopperCardScannerActivitySubcomponent.Factory factory);
}
