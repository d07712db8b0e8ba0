/*
 * Registers an injector factory for TwoFactorModalDialogFragment in Dagger's class-keyed map. A
 * dispatching Android injector can then look up the fragment's class and build a
 * TwoFactorModalDialogFragmentSubcomponent for it. The subcomponent is fragment-scoped and takes
 * its bindings from HomeActivityModule, and its Factory makes one subcomponent for each fragment
 * instance being injected.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.krogerpay.ui.twofactor.TwoFactorModalDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module handles all fragment injection that provides a {@link
 * com.taltelin.mobile.krogerpay.ui.twofactor.TwoFactorModalDialogFragment}
 */
@Module(
        subcomponents = {
            HomeScreenModule_ContributeTaltelinPayTwoFactorDialogFragment.TwoFactorModalDialogFragmentSubcomponent
                    .class,
        }
)
public abstract class HomeScreenModule_ContributeTaltelinPayTwoFactorDialogFragment {
    // The private constructor keeps the class from being instantiated, since Dagger only reads it
    // as a module.
    private HomeScreenModule_ContributeTaltelinPayTwoFactorDialogFragment() {
    }

    // Binds the subcomponent's Factory under the fragment's class key. Dagger reports an error if
    // another binding claims the same key in the same map.
    @Binds
    @IntoMap
    @ClassKey(TwoFactorModalDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            TwoFactorModalDialogFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent for the given injected type.
     */
    @FragmentScope
    @Subcomponent(modules = HomeActivityModule.class)
    public interface TwoFactorModalDialogFragmentSubcomponent
            extends AndroidInjector<TwoFactorModalDialogFragment> {
        /**
         * The factory used to build an instance of the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TwoFactorModalDialogFragment> { }
    }
}
