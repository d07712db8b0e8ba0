/*
 * Builds a SearchCategoryCacheManager from the app's TaltelinContext, and with no scope annotation
 * on the method Dagger calls it anew each time one is needed.
 */
package com.taltelin.mobile.search.category.di

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import dagger.Module
import dagger.Provides

/**
 * The categories cache of the old categories screens' component.
 */
@Module
class SearchCategoryModule {

    @Provides
    fun provideCategoriesCacheManager(taltelinContext: TaltelinContext): SearchCategoryCacheManager =
        SearchCategoryCacheManager(taltelinContext)
}
