package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.instore.ui.view.SbgLiteNoticeFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that tells Dagger about the SbgLiteNoticeFragment's injection.
 */
@dagger.Module(subcomponents = InStoreFeatureModule_ContributeInStoreSbgBetaNoticeFragment.SbgLiteNoticeFragmentSubcomponent.class)
public abstract class InStoreFeatureModule_ContributeInStoreSbgBetaNoticeFragment {
    private InStoreFeatureModule_ContributeInStoreSbgBetaNoticeFragment() {
    }

    /**
     * Keys this factory by SbgLiteNoticeFragment's class, so the dispatching injector finds it.
     */
    @Binds
    @IntoMap
    @ClassKey(SbgLiteNoticeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SbgLiteNoticeFragmentSubcomponent.Factory builder);

    /**
     * Subcomponent for SbgLiteNoticeFragment, with InStoreModule's bindings.
     */
    @FragmentScope
    @Subcomponent(modules = {InStoreModule.class})
    public interface SbgLiteNoticeFragmentSubcomponent extends AndroidInjector<SbgLiteNoticeFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SbgLiteNoticeFragment> {
        }
    }
}
