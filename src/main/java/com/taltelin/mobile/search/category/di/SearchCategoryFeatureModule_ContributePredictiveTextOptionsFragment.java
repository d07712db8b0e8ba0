package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.searchhistory.view.PredictiveTextOptionsFragment;

import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule;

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
 * {@link PredictiveTextOptionsFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributePredictiveTextOptionsFragment.PredictiveTextOptionsFragmentSubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributePredictiveTextOptionsFragment {
    private SearchCategoryFeatureModule_ContributePredictiveTextOptionsFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link PredictiveTextOptionsFragment}.
     */
    @Subcomponent(modules = SearchHistoryModule.class)
    public interface PredictiveTextOptionsFragmentSubcomponent extends AndroidInjector<PredictiveTextOptionsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PredictiveTextOptionsFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(PredictiveTextOptionsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PredictiveTextOptionsFragmentSubcomponent.Factory factory);
}
