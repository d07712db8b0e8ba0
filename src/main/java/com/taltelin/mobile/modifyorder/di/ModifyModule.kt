package com.taltelin.mobile.modifyorder.di

import com.taltelin.mobile.modifyorder.network.ModifyAPI
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryFragment
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.modifyorder.viewmodels.ModifyOrderViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The order summary screen's fragment injector, the order-change service and the modify screen's
 * view model. Its fragment injector is unscoped: the module also serves the fragment-scoped
 * modify toolbar.
 */
@Module
abstract class ModifyModule {

    @ContributesAndroidInjector
    abstract fun contributeOrderSummaryFragment(): OrderSummaryFragment

    @Binds
    @IntoMap
    @ViewModelKey(ModifyOrderViewModel::class)
    abstract fun bindModifyOrderViewModel(viewModel: ModifyOrderViewModel): ViewModel

    companion object {
        @Provides
        fun provideModifyAPI(retrofit: Retrofit): ModifyAPI = retrofit.create(ModifyAPI::class.java)
    }
}
