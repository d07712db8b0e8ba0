/*
 * Registers how TaltelinMediaPlayerFragment gets injected. The @Binds method puts the
 * subcomponent's factory into the class-keyed map of AndroidInjector factories. When the fragment
 * asks to be injected, that factory builds a FragmentScope subcomponent carrying
 * TaltelinMediaPlayerModule's bindings.
 */
package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.media.view.TaltelinMediaPlayerFragment;
import com.taltelin.mobile.media.dagger.TaltelinMediaPlayerModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that tells Dagger about the TaltelinMediaPlayerFragment's injection.
 */
@dagger.Module(subcomponents = InStoreFeatureModule_ContributeTaltelinMediaPlayerFragmentInjector.TaltelinMediaPlayerFragmentSubcomponent.class)
public abstract class InStoreFeatureModule_ContributeTaltelinMediaPlayerFragmentInjector {
    /**
     * Never instantiated; Dagger only reads this class's annotations.
     */
    private InStoreFeatureModule_ContributeTaltelinMediaPlayerFragmentInjector() {
    }

    /**
     * Keys this factory by TaltelinMediaPlayerFragment's class, so the dispatching injector finds it.
     */
    @Binds
    @IntoMap
    @ClassKey(TaltelinMediaPlayerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TaltelinMediaPlayerFragmentSubcomponent.Factory builder);

    /**
     * Subcomponent for TaltelinMediaPlayerFragment, with TaltelinMediaPlayerModule's bindings.
     */
    @FragmentScope
    @Subcomponent(modules = {TaltelinMediaPlayerModule.class})
    public interface TaltelinMediaPlayerFragmentSubcomponent extends AndroidInjector<TaltelinMediaPlayerFragment> {

        // Dagger implements this factory, and each call makes a new subcomponent, so scoped
        // bindings live once per injected fragment.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TaltelinMediaPlayerFragment> {
        }
    }
}
