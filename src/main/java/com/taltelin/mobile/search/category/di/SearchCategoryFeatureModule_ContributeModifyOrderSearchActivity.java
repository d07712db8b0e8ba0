package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.home.search.ModifyOrderSearchActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a dagger.android module.
 *
 * <p>It contributes Android {@link AndroidInjector}s to the Android injector registry via Binds
 * methods (see {@link Binds}). The {@link AndroidInjector}s work by creating
 * {@link ModifyOrderSearchActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributeModifyOrderSearchActivity.ModifyOrderSearchActivitySubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributeModifyOrderSearchActivity {
    private SearchCategoryFeatureModule_ContributeModifyOrderSearchActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link ModifyOrderSearchActivity}.
     */
    @Subcomponent
    public interface ModifyOrderSearchActivitySubcomponent extends AndroidInjector<ModifyOrderSearchActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifyOrderSearchActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(ModifyOrderSearchActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyOrderSearchActivitySubcomponent.Factory factory);
}
