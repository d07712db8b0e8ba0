/*
 * Supplies the view models of the search and sort-and-filter screens, and the Empathy search
 * service. Each Binds method puts its view model into a map keyed by the view model's class
 * through ViewModelKey, so callers get a view model by its class. The included modules bring in
 * the search repositories and enriched catalogue.
 */
package com.taltelin.mobile.home.search.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.home.search.filter.presenter.FilterSelectionViewModel
import com.taltelin.mobile.home.search.filter.viewModel.SortAndFilterViewModel
import com.taltelin.mobile.commons.service.EmpathySearchApi
import com.taltelin.mobile.home.search.repository.HomeSearchRepositoryModule
import com.taltelin.mobile.productcatalog.dagger.EnrichedProductCatalogModule
import com.taltelin.mobile.home.search.viewmodel.BaseSearchViewModel
import com.taltelin.mobile.home.search.viewmodel.EspotSearchViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The view models of the search and sort-and-filter screens, and the search repositories and
 * catalogue services they use.
 */
@Module(includes = [HomeSearchRepositoryModule::class, EnrichedProductCatalogModule::class])
abstract class HomeSearchViewModelModule {
    /**
     * The constructor of BaseSearchViewModel has to be injectable, since Binds only maps the type
     * to ViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BaseSearchViewModel::class)
    abstract fun bindBaseSearchViewModel(viewModel: BaseSearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EspotSearchViewModel::class)
    abstract fun bindEspotSearchViewModel(viewModel: EspotSearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SortAndFilterViewModel::class)
    abstract fun bindSortAndFilterViewModel(viewModel: SortAndFilterViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FilterSelectionViewModel::class)
    abstract fun bindFilterSelectionViewModel(viewModel: FilterSelectionViewModel): ViewModel

    /**
     * Holds the Provides method, as Binds methods stay abstract.
     */
    @Module
    companion object {
        /**
         * JvmStatic lets Dagger call it statically; the unscoped method makes a new Retrofit proxy
         * on each request, using whichever Retrofit is bound.
         */
        @Provides
        @JvmStatic
        fun provideEmpathySearchApi(retrofit: Retrofit): EmpathySearchApi =
            retrofit.create(EmpathySearchApi::class.java)
    }
}
