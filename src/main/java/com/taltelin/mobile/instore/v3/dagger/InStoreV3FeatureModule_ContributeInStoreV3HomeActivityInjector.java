/*
 * Registers how an InStoreHomeV3Activity gets its dependencies through Dagger Android. The
 * activity-scoped subcomponent installs InStoreV3Module and InStoreV3FragmentModule. The fragment
 * module's contributions make the subcomponent a parent for the fragments it declares. The
 * subcomponent's factory goes into the class-keyed injector map, where the dispatching injector
 * looks it up when the activity is injected.
 */
package com.taltelin.mobile.instore.v3.dagger;

import com.taltelin.mobile.instore.v3.ui.InStoreHomeV3Activity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that tells Dagger about our InStoreHomeV3Activity injection.
 */
@dagger.Module(subcomponents = InStoreV3FeatureModule_ContributeInStoreV3HomeActivityInjector
        .InStoreHomeV3ActivitySubcomponent.class)
public abstract class InStoreV3FeatureModule_ContributeInStoreV3HomeActivityInjector {
    /**
     * The private constructor stops instantiation, because the module only holds declarations.
     */
    private InStoreV3FeatureModule_ContributeInStoreV3HomeActivityInjector() {
    }

    /**
     * Keyed on InStoreHomeV3Activity, so only that exact class is injected through this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(InStoreHomeV3Activity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            InStoreHomeV3ActivitySubcomponent.Factory builder);

    /**
     * Subcomponent for InStoreHomeV3Activity.
     */
    @ActivityScope
    @Subcomponent(modules = {
            InStoreV3Module.class,
            InStoreV3FragmentModule.class
    })
    public interface InStoreHomeV3ActivitySubcomponent extends AndroidInjector<InStoreHomeV3Activity> {

        /**
         * This is a sub component factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InStoreHomeV3Activity> {
        }
    }
}
