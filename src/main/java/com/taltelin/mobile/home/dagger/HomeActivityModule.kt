/*
 * Puts each home-screen view model into Dagger's map of ViewModel bindings, keyed by class through
 * ViewModelKey. It also brings in HomeTaltelinPayModule. The module belongs to HomeActivity's
 * subcomponent, so the map covers view models for the activity, its fragments and the Ways to Save
 * pages. A class that is not bound here has no entry in that map.
 */
package com.taltelin.mobile.home.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.digitalcoupons.ui.viewmodels.HomeCouponCarouselViewModel
import com.taltelin.mobile.home.carousels.viewmodels.WaysToSaveViewModel
import com.taltelin.mobile.home.carousels.viewmodels.WeeklyAdsCarouselViewModel
import com.taltelin.mobile.home.espot.ESpotBannerViewModel
import com.taltelin.mobile.home.hero.viewmodel.HeroViewModel
import com.taltelin.mobile.home.krogerpay.HomeTaltelinPayModule
import com.taltelin.mobile.home.modality.modalityawareness.ModalityAwarenessDialogViewModel
import com.taltelin.mobile.home.modality.useship.UseShipDialogViewModel
import com.taltelin.mobile.home.quicklinks.QuickLinksViewModel
import com.taltelin.mobile.home.viewmodel.HomeActivityViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * What the home screen and the fragments it hosts share: the home screen's view model, which the
 * fragments reach through the activity, and the view models of its widgets.
 */
@Module(includes = [HomeTaltelinPayModule::class])
abstract class HomeActivityModule {

    /**
     * This key is used by HomeActivity's viewModel delegate.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeActivityViewModel::class)
    abstract fun bindHomeActivityViewModel(viewModel: HomeActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HeroViewModel::class)
    abstract fun bindHeroViewModel(viewModel: HeroViewModel): ViewModel

    /**
     * This key is used by HomeActivity's e-spot banner view model.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ESpotBannerViewModel::class)
    abstract fun bindESpotBannerViewModel(viewModel: ESpotBannerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ModalityAwarenessDialogViewModel::class)
    abstract fun bindModalityAwarenessDialogViewModel(viewModel: ModalityAwarenessDialogViewModel): ViewModel

    /**
     * WaysToSaveFragment asks for this key from its own injected factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WaysToSaveViewModel::class)
    abstract fun bindWaysToSaveViewModel(viewModel: WaysToSaveViewModel): ViewModel

    /**
     * The weekly-ad page asks for this key through WaysToSaveFragment's factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WeeklyAdsCarouselViewModel::class)
    abstract fun bindWeeklyAdsCarouselViewModel(viewModel: WeeklyAdsCarouselViewModel): ViewModel

    /**
     * The coupon page asks for this key through WaysToSaveFragment's factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeCouponCarouselViewModel::class)
    abstract fun bindHomeCouponCarouselViewModel(viewModel: HomeCouponCarouselViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(QuickLinksViewModel::class)
    abstract fun bindQuickLinksViewModel(viewModel: QuickLinksViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UseShipDialogViewModel::class)
    abstract fun bindUseShipDialogViewModel(viewModel: UseShipDialogViewModel): ViewModel
}
