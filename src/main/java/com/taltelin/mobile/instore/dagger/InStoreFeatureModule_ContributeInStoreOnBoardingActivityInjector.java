/*
 * Registers how an InStoreOnBoardingActivity gets its dependencies through Dagger Android. The
 * module declares an activity-scoped subcomponent and binds that subcomponent's factory into the
 * class-keyed injector map. When the activity asks to be injected, the dispatching injector looks
 * up its class in that map and creates a fresh subcomponent to inject it.
 */
package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.instore.ui.controller.InStoreOnBoardingActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that tells Dagger about our InStoreOnBoardingActivity injection.
 */
@dagger.Module(subcomponents = InStoreFeatureModule_ContributeInStoreOnBoardingActivityInjector
        .InStoreOnBoardingActivitySubcomponent.class)
public abstract class InStoreFeatureModule_ContributeInStoreOnBoardingActivityInjector {
    /**
     * The private constructor keeps this abstract module from being instantiated, because it only
     * holds binding declarations.
     */
    private InStoreFeatureModule_ContributeInStoreOnBoardingActivityInjector() {
    }

    /**
     * The class key must match the activity's runtime class, or the map lookup at injection time
     * finds no factory.
     */
    @Binds
    @IntoMap
    @ClassKey(InStoreOnBoardingActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            InStoreOnBoardingActivitySubcomponent.Factory builder);

    /**
     * Subcomponent for InStoreOnBoardingActivity.
     */
    @ActivityScope
    @Subcomponent
    public interface InStoreOnBoardingActivitySubcomponent extends AndroidInjector<InStoreOnBoardingActivity> {

        /**
         * This is a sub component factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InStoreOnBoardingActivity> {
        }
    }
}
