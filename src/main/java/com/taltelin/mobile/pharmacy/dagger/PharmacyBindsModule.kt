/*
 * Supplies bindings the pharmacy subcomponents share. Four view model classes go into one map
 * through @IntoMap with ViewModelKey, four presenter contracts resolve to their implementations,
 * and the companion provides a qualified Gson. The activity, fragment and service subcomponents
 * declared with it list this module, so each carries its own copy of these bindings.
 */
package com.taltelin.mobile.pharmacy.dagger

import com.taltelin.mobile.pharmacy.checkout.cards.AddOrEditCardContract
import com.taltelin.mobile.pharmacy.checkout.cards.AddOrEditCardPresenter
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsContract
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsPresenter
import com.taltelin.mobile.pharmacy.checkout.cards.SelectACardContract
import com.taltelin.mobile.pharmacy.checkout.cards.SelectACardPresenter
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchContract
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchPresenter
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.taltelin.mobile.pharmacy.home.PharmacyMainMenuViewModel
import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginViewModel
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsViewModel
import com.taltelin.mobile.pharmacy.rxtracker.ui.viewmodel.PharmacyRxTrackerViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Named

/**
 * The pharmacy screens' view models and presenters, and the Gson the pharmacy service's error
 * bodies are read with (PharmacyModule gives the service).
 */
@Module
abstract class PharmacyBindsModule {

    /**
     * A second ViewModelKey for the same class in one component makes Dagger reject the map, so
     * each view model class gets exactly one entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PharmacyMainMenuViewModel::class)
    abstract fun bindPharmacyMainMenuViewModel(viewModel: PharmacyMainMenuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PharmacyLoginViewModel::class)
    abstract fun bindPharmacyLoginViewModel(viewModel: PharmacyLoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AutoRefillsViewModel::class)
    abstract fun bindAutoRefillsViewModel(viewModel: AutoRefillsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PharmacyRxTrackerViewModel::class)
    internal abstract fun bindPharmacyRxTrackerViewModel(viewModel: PharmacyRxTrackerViewModel): ViewModel

    @Binds
    abstract fun bindPickUpLocationSearchPresenter(
        presenter: PickUpLocationSearchPresenter
    ): PickUpLocationSearchContract.Presenter

    @Binds
    abstract fun bindCardOperationsPresenter(presenter: CardOperationsPresenter): CardOperationsContract.Presenter

    @Binds
    abstract fun bindSelectACardPresenter(presenter: SelectACardPresenter): SelectACardContract.Presenter

    @Binds
    abstract fun bindAddOrEditCardPresenter(presenter: AddOrEditCardPresenter): AddOrEditCardContract.Presenter

    @Module
    companion object {

        @Provides
        @JvmStatic
        @Named("PharmGson")
        fun providePharmGson(): Gson = Gson()
    }
}
