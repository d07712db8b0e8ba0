package com.taltelin.mobile.registration.config;

import com.taltelin.mobile.barcode.BarcodeCaptureFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each BarcodeCaptureFragment, the camera view of the
 * shopper card scanner. Written by hand in the style of the committed contributors: the fragment
 * has no committed one.
 */
@Module(subcomponents = RegistrationFeatureModule_ContributeBarcodeCaptureFragment.BarcodeCaptureFragmentSubcomponent.class)
public abstract class RegistrationFeatureModule_ContributeBarcodeCaptureFragment {

    private RegistrationFeatureModule_ContributeBarcodeCaptureFragment() {}

    @Subcomponent
    public interface BarcodeCaptureFragmentSubcomponent extends AndroidInjector<BarcodeCaptureFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BarcodeCaptureFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(BarcodeCaptureFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BarcodeCaptureFragmentSubcomponent.Factory factory);
}
