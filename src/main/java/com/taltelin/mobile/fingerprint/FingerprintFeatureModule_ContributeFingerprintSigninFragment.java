package com.taltelin.mobile.fingerprint;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This class contributes the finger print Fragment to dagger injector*/
@dagger.Module(subcomponents = FingerprintFeatureModule_ContributeFingerprintSigninFragment.FingerprintSigninFragmentSubcomponent.class)
public abstract class FingerprintFeatureModule_ContributeFingerprintSigninFragment {
    /**
     * A private constructor on an abstract class means it can never be created. It only carries
     * Dagger declarations.
     */
    private FingerprintFeatureModule_ContributeFingerprintSigninFragment() {
        // Disabled default constructor
    }


    /**
     * Subcomponent that injects FingerprintSigninFragment, with bindings supplied by
     * FingerprintModule.
     */
    @Subcomponent(modules = FingerprintModule.class)
    public interface FingerprintSigninFragmentSubcomponent extends
        AndroidInjector<FingerprintSigninFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FingerprintSigninFragment> {
        }
    }

    /**
     * Puts the subcomponent factory into the fragment injector map under
     * FingerprintSigninFragment, so the fragment can be found when it injects itself.
     */
    @Binds
    @IntoMap
    @ClassKey(FingerprintSigninFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
        FingerprintSigninFragmentSubcomponent.Factory builder);
}
