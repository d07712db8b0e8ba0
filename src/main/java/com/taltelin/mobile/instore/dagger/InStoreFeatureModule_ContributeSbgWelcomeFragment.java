package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgWelcomeFragment;
import com.taltelin.mobile.esbg.dagger.EnhancedScanBagGoModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that tells Dagger about the SbgWelcomeFragment's injection.
 */
@dagger.Module(subcomponents = InStoreFeatureModule_ContributeSbgWelcomeFragment.SbgWelcomeFragmentSubcomponent.class)
public abstract class InStoreFeatureModule_ContributeSbgWelcomeFragment {
    private InStoreFeatureModule_ContributeSbgWelcomeFragment() {
    }

    /**
     * Keys this factory by SbgWelcomeFragment's class, so the dispatching injector finds it.
     */
    @Binds
    @IntoMap
    @ClassKey(SbgWelcomeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SbgWelcomeFragmentSubcomponent.Factory builder);

    /**
     * Subcomponent for SbgWelcomeFragment, with EnhancedScanBagGoModule's bindings.
     */
    @FragmentScope
    @Subcomponent(modules = {EnhancedScanBagGoModule.class})
    public interface SbgWelcomeFragmentSubcomponent extends AndroidInjector<SbgWelcomeFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SbgWelcomeFragment> {
        }
    }
}
