package com.taltelin.mobile.search.category.di

import com.taltelin.mobile.http.NetworkComponent
import com.taltelin.mobile.instore.dagger.InStoreProviderModule
import com.taltelin.mobile.search.category.ui.CategoriesActivity
import com.taltelin.mobile.search.category.ui.CategoriesFragment
import dagger.Component

/**
 * The old all-categories screen's component: the categories cache and the view models over it,
 * with the app context and fragment injectors of the [NetworkComponent].
 */
@Component(
    dependencies = [NetworkComponent::class],
    modules = [SearchCategoryModule::class, InStoreProviderModule::class]
)
interface SearchCategoryComponent {

    fun inject(fragment: CategoriesFragment)

    fun inject(activity: CategoriesActivity)

    @Component.Builder
    interface Builder {
        fun networkComponent(networkComponent: NetworkComponent): Builder

        fun build(): SearchCategoryComponent
    }
}
