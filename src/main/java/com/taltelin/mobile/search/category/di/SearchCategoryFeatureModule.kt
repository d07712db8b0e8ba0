/*
 * Declares dagger.android injectors for the category screens and the older search screens, then
 * adds the category list view model and the categories fetch to multibound collections that other
 * code reads. Each injector method makes its own subcomponent, so bindings installed on one of
 * them reach only that target. The companion supplies the repository and the Retrofit services
 * from whatever Retrofit the enclosing graph provides.
 */
package com.taltelin.mobile.search.category.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.modality.ModalityChangedAction
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.repository.CategoryListRepository
import com.taltelin.mobile.search.category.repository.CategoryListRepositoryImpl
import com.taltelin.mobile.search.category.service.FetchSearchCategoriesAction
import com.taltelin.mobile.search.category.service.SearchCategoriesApi
import com.taltelin.mobile.home.search.ModifyOrderSearchActivity
import com.taltelin.mobile.home.search.SearchComponentActivity
import com.taltelin.mobile.itemcache.ItemCacheProvider
import com.taltelin.mobile.search.category.ui.CategoriesActivity
import com.taltelin.mobile.search.category.ui.CategoriesFragment
import com.taltelin.mobile.search.category.ui.CategoryFilterFragment
import com.taltelin.mobile.search.category.ui.CategoryListActivity
import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule
import com.taltelin.mobile.searchhistory.view.PredictiveTextOptionsFragment
import com.taltelin.mobile.search.category.ui.ProductSearchCategoriesFragment
import com.taltelin.mobile.search.category.viewmodel.CategoryListViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import commons.service.RecommendedProductsService
import retrofit2.Retrofit

/**
 * The all-categories screen, the category strip, and the categories service and cache behind
 * them; a change of store fetches that store's categories. Also the older search screen with its
 * predictive options, category strip and all-categories screen, and the item cache whose usuals
 * its Favorites option offers.
 */
@Module
abstract class SearchCategoryFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeCategoryListActivity(): CategoryListActivity

    @ContributesAndroidInjector
    abstract fun contributeProductSearchCategoriesFragment(): ProductSearchCategoriesFragment

    @ContributesAndroidInjector
    abstract fun contributeCategoriesActivity(): CategoriesActivity

    @ContributesAndroidInjector
    abstract fun contributeCategoriesFragment(): CategoriesFragment

    @ContributesAndroidInjector
    abstract fun contributeCategoryFilterFragment(): CategoryFilterFragment

    /**
     * Only this fragment's subcomponent installs SearchHistoryModule, so the search history
     * bindings reach this fragment's injector alone.
     */
    @ContributesAndroidInjector(modules = [SearchHistoryModule::class])
    abstract fun contributePredictiveTextOptionsFragment(): PredictiveTextOptionsFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchComponentActivity(): SearchComponentActivity

    @ContributesAndroidInjector
    abstract fun contributeModifyOrderSearchActivity(): ModifyOrderSearchActivity

    /**
     * The item cache provider gets an injector of its own, like the screens, so it can have its
     * members injected.
     */
    @ContributesAndroidInjector
    abstract fun contributeItemCacheProvider(): ItemCacheProvider

    /**
     * Keyed by class in the ViewModel map so a map-backed factory can build it; a second binding
     * under the same key fails graph building.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CategoryListViewModel::class)
    abstract fun bindCategoryListViewModel(viewModel: CategoryListViewModel): ViewModel

    /**
     * Joins the set of actions run on every modality change; it stays internal because the action
     * class is internal.
     */
    @Binds
    @IntoSet
    internal abstract fun bindFetchSearchCategoriesAction(action: FetchSearchCategoriesAction): ModalityChangedAction

    /**
     * The provides methods are JvmStatic on the companion, and the hand-written factories call
     * them through Companion.
     */
    @Module
    companion object {
        /**
         * Unscoped, so each injection gets a new repository over the shared cache manager and
         * modality manager.
         */
        @Provides
        @JvmStatic
        fun provideCategoryListRepository(
            cacheManager: SearchCategoryCacheManager,
            userModalityManager: UserModalityManager
        ): CategoryListRepository = CategoryListRepositoryImpl(cacheManager, userModalityManager)

        /**
         * Each call makes a new Retrofit proxy with that Retrofit's base URL and converters.
         */
        @Provides
        @JvmStatic
        fun provideSearchCategoriesApi(retrofit: Retrofit): SearchCategoriesApi =
            retrofit.create(SearchCategoriesApi::class.java)

        @Provides
        @JvmStatic
        fun provideRecommendedProductsService(retrofit: Retrofit): RecommendedProductsService =
            retrofit.create(RecommendedProductsService::class.java)
    }
}
