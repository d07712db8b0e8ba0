/*
 * Dagger module installed in the refund activity's subcomponent through RefundActivityModule. It
 * binds RefundViewModel into the ViewModel multibinding map under its own class key, so a
 * map-backed factory can look it up. It also generates a fragment-scoped injector for each of the
 * four refund fragments and supplies ReturnsApi to the activity's graph.
 */
package com.taltelin.mobile.refund.di

import android.content.Context

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mockdata.createMockOrDefault
import com.taltelin.mobile.refund.RefundViewModel
import com.taltelin.mobile.refund.fragments.RefundItemSelectionFragment
import com.taltelin.mobile.refund.fragments.RefundReasonDialogFragment
import com.taltelin.mobile.refund.fragments.RefundReasonSelectionFragment
import com.taltelin.mobile.refund.fragments.RefundResultFragment
import com.taltelin.mobile.returns.network.ReturnsApi
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.ui.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import retrofit2.Retrofit

@Module
abstract class RefundModule {
    /**
     * Returns the [RefundViewModel].
     *
     * @param viewModel instance of [RefundViewModel]
     * */
    @Binds
    @IntoMap
    @ViewModelKey(RefundViewModel::class)
    abstract fun bindRefundViewModel(viewModel: RefundViewModel): ViewModel


    /**
     * Builds the Refund fragment for Item Selection.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeRefundItemListFragment(): RefundItemSelectionFragment

    /**
     * Builds the Refund fragment for Reason Selection.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeRefundReasonListFragment(): RefundReasonSelectionFragment

    /**
     * Builds the Refund Summary fragment
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeRefundSummaryFragment(): RefundResultFragment

    /**
     * Builds the Refund Reason Dialog fragment
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeRefundReasonSheetFragment(): RefundReasonDialogFragment

    companion object {
        /**
         * Carries no scope annotation, so Dagger calls it again for every injection of ReturnsApi
         * within this graph.
         */
        @Provides
        fun provideReturnsApi(
            retrofit: Retrofit,
            context: Context,
            config: ConfigurationComponent
        ): ReturnsApi {
            // Hands the API interface, context and configuration to createMockOrDefault together
            // with two refunds mock-data asset paths; how these inputs are used is decided inside
            // createMockOrDefault.
            return retrofit.createMockOrDefault(
                ReturnsApi::class.java,
                context,
                config,
                "mock-data/data-repath/refunds.json",
                "mock-data/alternate-response-codes/refunds.json"
            )
        }
    }
}
