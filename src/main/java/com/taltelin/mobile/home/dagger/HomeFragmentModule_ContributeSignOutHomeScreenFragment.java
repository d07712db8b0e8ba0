package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.fragments.SignOutHomeScreenFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module handles all fragment injection that provides a {@link
 * com.taltelin.mobile.home.fragments.SignOutHomeScreenFragment}
 */
@Module(
        subcomponents = {
            HomeFragmentModule_ContributeSignOutHomeScreenFragment.SignOutHomeScreenFragmentSubcomponent
                    .class,
        }
)
public abstract class HomeFragmentModule_ContributeSignOutHomeScreenFragment {
    // Never instantiated; the class only carries the abstract binding and the subcomponent
    // declaration.
    private HomeFragmentModule_ContributeSignOutHomeScreenFragment() {
    }

    // Adds this subcomponent's factory to the injector map under the SignOutHomeScreenFragment
    // class key, so the dispatching injector can find it when that fragment asks for injection. A
    // second binding with the same class key would be a duplicate map key.
    @Binds
    @IntoMap
    @ClassKey(SignOutHomeScreenFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SignOutHomeScreenFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent for the given injected type.
     */
    @Subcomponent(modules = HomeScreenModule.class)
    public interface SignOutHomeScreenFragmentSubcomponent extends AndroidInjector<SignOutHomeScreenFragment> {

        /**
         * The factory used to build an instance of the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignOutHomeScreenFragment> { }
    }
}
