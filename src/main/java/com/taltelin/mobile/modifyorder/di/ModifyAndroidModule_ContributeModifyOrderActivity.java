package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module declares the bindings for the ModifyOrderActivity.
 */
@dagger.Module(
        subcomponents = ModifyAndroidModule_ContributeModifyOrderActivity.ModifyOrderActivitySubcomponent.class
)
public abstract class ModifyAndroidModule_ContributeModifyOrderActivity {
    /**
     * The private constructor keeps this module from being instantiated. Dagger reads only its
     * annotations and the abstract binding.
     */
    private ModifyAndroidModule_ContributeModifyOrderActivity() {}

    /**
     * Inject a new instance of {@link ModifyOrderActivity} with dependencies from this module.
     */
    @ActivityScope
    @Subcomponent(modules = {ModifyModule.class, PreferredSubSearchModule.class})
    public interface ModifyOrderActivitySubcomponent extends AndroidInjector<ModifyOrderActivity> {
        /**
         * With ActivityScope, ActivityScope bindings from ModifyModule are created once per
         * injected ModifyOrderActivity and are never shared across activity instances.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifyOrderActivity> {}
    }

    /**
     * binds ModifyOrderActivitySubcomponent.Factory to the map.
     */
    @Binds
    @IntoMap
    @ClassKey(ModifyOrderActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ModifyOrderActivitySubcomponent.Factory builder);
}
