package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.itemcache.ItemCacheProvider;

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
 * {@link ItemCacheProviderSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        SearchCategoryFeatureModule_ContributeItemCacheProvider.ItemCacheProviderSubcomponent.class
})
public abstract class SearchCategoryFeatureModule_ContributeItemCacheProvider {
    private SearchCategoryFeatureModule_ContributeItemCacheProvider() {}

    /**
     * This declares a subcomponent for a class called
     * {@link ItemCacheProvider}.
     */
    @Subcomponent
    public interface ItemCacheProviderSubcomponent extends AndroidInjector<ItemCacheProvider> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ItemCacheProvider> { }
    }

    @Binds
    @IntoMap
    @ClassKey(ItemCacheProvider.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ItemCacheProviderSubcomponent.Factory factory);
}
