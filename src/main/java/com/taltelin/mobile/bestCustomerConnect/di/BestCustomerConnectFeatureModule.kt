/*
 * Hooks the store code scan into dagger-android. Each of the four contributors gives its screen or
 * tab an injector built with BestCustomerConnectModule. Through it, the view model is bound into a
 * map keyed by its class.
 */
package com.taltelin.mobile.bestCustomerConnect.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.bestCustomerConnect.view.BestCustomerConnectActivity
import com.taltelin.mobile.bestCustomerConnect.view.HowitWorksFragment
import com.taltelin.mobile.bestCustomerConnect.view.ScanFragment
import com.taltelin.mobile.bestCustomerConnect.view.ScanHistoryFragment
import com.taltelin.mobile.bestCustomerConnect.viewmodel.BestCustomerConnectViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The injectors of the store code scan: its screen and its three tabs, which share the screen's
 * view model.
 */
@Module
abstract class BestCustomerConnectFeatureModule {

    /**
     * The activity's injector includes the view model binding, so its injected view model factory
     * can build that view model.
     */
    @ContributesAndroidInjector(modules = [BestCustomerConnectModule::class])
    abstract fun contributeBestCustomerConnectActivity(): BestCustomerConnectActivity

    /**
     * Each tab's injector lists the same module as the activity's, so each tab's subcomponent also
     * carries the view model binding.
     */
    @ContributesAndroidInjector(modules = [BestCustomerConnectModule::class])
    abstract fun contributeScanFragment(): ScanFragment

    @ContributesAndroidInjector(modules = [BestCustomerConnectModule::class])
    abstract fun contributeScanHistoryFragment(): ScanHistoryFragment

    @ContributesAndroidInjector(modules = [BestCustomerConnectModule::class])
    abstract fun contributeHowitWorksFragment(): HowitWorksFragment
}

/**
 * The view model of the store code scan.
 */
@Module
abstract class BestCustomerConnectModule {

    @Binds
    @IntoMap
    @ViewModelKey(BestCustomerConnectViewModel::class)
    abstract fun bindBestCustomerConnectViewModel(viewModel: BestCustomerConnectViewModel): ViewModel
}
