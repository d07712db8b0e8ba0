package com.taltelin.mobile.storelocator

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment
import com.taltelin.mobile.storelocator.map.ShowStoreMapFragment
import com.taltelin.mobile.storelocator.viewmodel.StoreLocatorViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The store locator (find a store / fuel): injects its screen, bottom sheet and map, binds its
 * presenter and view model, and makes its web service.
 */
@Module
abstract class StoreLocatorFeatureModule {

    /**
     * Generates the subcomponent that injects StoreLocatorFragmentActivity.
     */
    @ContributesAndroidInjector
    abstract fun contributeStoreLocatorFragmentActivity(): StoreLocatorFragmentActivity

    /**
     * Generates the subcomponent that injects the bottom sheet.
     */
    @ContributesAndroidInjector
    abstract fun contributeBottomSheetFragment(): BottomSheetFragment

    /**
     * Generates the subcomponent that injects the map.
     */
    @ContributesAndroidInjector
    abstract fun contributeShowStoreMapFragment(): ShowStoreMapFragment

    @Binds
    abstract fun bindStoreLocatorPresenter(
        presenter: StoreLocatorPresenter
    ): StoreLocatorContract.Presenter

    @Binds
    @IntoMap
    @ViewModelKey(StoreLocatorViewModel::class)
    abstract fun bindStoreLocatorViewModel(viewModel: StoreLocatorViewModel): ViewModel

    companion object {
        @Provides
        fun provideStoreLocatorService(retrofit: Retrofit): StoreLocatorService =
            retrofit.create(StoreLocatorService::class.java)
    }
}
