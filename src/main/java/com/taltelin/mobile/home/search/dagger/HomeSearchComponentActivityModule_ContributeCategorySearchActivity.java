package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.CategorySearchActivity;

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
 * {@link CategorySearchActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        HomeSearchComponentActivityModule_ContributeCategorySearchActivity.CategorySearchActivitySubcomponent.class
})
public abstract class HomeSearchComponentActivityModule_ContributeCategorySearchActivity {
    private HomeSearchComponentActivityModule_ContributeCategorySearchActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link CategorySearchActivity}.
     */
    @Subcomponent
    public interface CategorySearchActivitySubcomponent extends AndroidInjector<CategorySearchActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategorySearchActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(CategorySearchActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CategorySearchActivitySubcomponent.Factory factory);
}
