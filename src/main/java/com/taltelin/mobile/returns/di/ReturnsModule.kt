/*
 * Fills in the returns activity's subcomponent. It adds ReturnsViewModel to the ViewModel map,
 * keyed by its class. It also creates child injectors for the four returns fragments, and it pulls
 * in the network bindings through ReturnsNetworkModule.
 */
package com.taltelin.mobile.returns.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.view.DetailsFragment
import com.taltelin.mobile.returns.view.result.ResultFragment
import com.taltelin.mobile.returns.view.review.ReviewFragment
import com.taltelin.mobile.returns.view.select.SelectFragment
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * Includes all other modules that this feature needs to properly inject dependencies.
 */
@Module(includes = [ReturnsNetworkModule::class])
interface ReturnsModule {

    /**
     * Binds only maps an existing ReturnsViewModel binding into the multibound map, so Dagger must
     * be able to construct ReturnsViewModel on its own.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ReturnsViewModel::class)
    fun bindMyPurchasesViewModel(viewModel: ReturnsViewModel): ViewModel

    /**
     * Each fragment gets a child subcomponent of the activity's, so it can reach the ViewModel map
     * and ReturnsApiV2 bound there.
     */
    @ContributesAndroidInjector
    fun contributeReturnsReviewFragmentInjector(): ReviewFragment

    @ContributesAndroidInjector
    fun contributeReturnsSelectFragmentInjector(): SelectFragment

    @ContributesAndroidInjector
    fun contributeReturnsDetailsFragmentInjector(): DetailsFragment

    @ContributesAndroidInjector
    fun contributeReturnsResultFragmentInjector(): ResultFragment
}
