/*
 * Adds the feedback survey's fragment injector and puts FeedbackViewModel into the class-keyed map
 * of view models, where a view model factory can look it up by class.
 */
package com.taltelin.mobile.krogerpay.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.krogerpay.ui.feeback.FeedbackViewModel
import com.taltelin.mobile.krogerpay.ui.feeback.QualtricsFeedbackFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The pay feedback survey: its fragment's injector and view model.
 */
@Module
abstract class TaltelinPayModule {

    /**
     * Bindings with this scope are created once per injected fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeQualtricsFeedbackFragment(): QualtricsFeedbackFragment

    /**
     * FeedbackViewModel itself must be providable by the graph for this binding to resolve.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FeedbackViewModel::class)
    abstract fun bindFeedbackViewModel(viewModel: FeedbackViewModel): ViewModel
}
