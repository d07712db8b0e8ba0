/*
 * Registers each scan-bag-go activity and fragment with Dagger Android so that each one can be
 * injected. For every @ContributesAndroidInjector method, Dagger generates a subcomponent for the
 * returned type and installs the listed modules into it; the method name itself is not used. All
 * these subcomponents are children of whatever component installs this module, which also brings
 * in the provider module's bindings at that parent level. Activities get ActivityScope and
 * fragments get FragmentScope, so scoped bindings last only as long as that screen's subcomponent.
 */
package com.taltelin.mobile.esbg.dagger

import com.taltelin.mobile.esbg.ui.EnhancedSbgHomeActivity
import com.taltelin.mobile.esbg.ui.view.SbgBagBottomSheetFragment
import com.taltelin.mobile.esbg.ui.view.SbgBagCheckoutFragment
import com.taltelin.mobile.esbg.ui.view.SbgCheckoutActivity
import com.taltelin.mobile.esbg.ui.view.SbgCheckoutFragment
import com.taltelin.mobile.esbg.ui.view.SbgPaymentConfirmFragment
import com.taltelin.mobile.esbg.ui.view.SbgPaymentPathBottomSheetFragment
import com.taltelin.mobile.esbg.ui.view.SbgProduceWeighingBottomSheetFragment
import com.taltelin.mobile.esbg.ui.view.SbgProductBottomSheetFragment
import com.taltelin.mobile.esbg.ui.view.SbgScanScaleActivity
import com.taltelin.mobile.esbg.ui.view.SbgTermsAndConditionsFragment
import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoActivity
import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationActivity
import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationFragment
import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoOnBoardingDialogFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Including EnhancedScanBagGoProviderModule here places its providers in the parent graph. Every
 * contributed subcomponent can then reach them without listing the module itself.
 */
@Module(includes = [EnhancedScanBagGoProviderModule::class])
abstract class EnhancedScanBagGoFeatureModule {

    /**
     * The home activity is the only contribution that also installs EsbgEntranceViewModelModule.
     * Those bindings exist only in this activity's subcomponent, not in any fragment's.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            EnhancedScanBagGoModule::class,
            EsbgEntranceViewModelModule::class
        ]
    )
    abstract fun contributeEnhancedSbgHomeActivity(): EnhancedSbgHomeActivity

    /**
     * Every other contribution installs only EnhancedScanBagGoModule, so each subcomponent gets
     * its own ViewModel map from that module.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgBagBottomSheetFragment(): SbgBagBottomSheetFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgBagCheckoutFragment(): SbgBagCheckoutFragment

    /**
     * A new screen needs a matching abstract method here. Without one, no injector exists for it,
     * and injecting that screen fails at runtime.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgCheckoutActivity(): SbgCheckoutActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgCheckoutFragment(): SbgCheckoutFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgPaymentConfirmFragment(): SbgPaymentConfirmFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgPaymentPathBottomSheetFragment(): SbgPaymentPathBottomSheetFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgProduceWeighingBottomSheetFragment(): SbgProduceWeighingBottomSheetFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgProductBottomSheetFragment(): SbgProductBottomSheetFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgScanScaleActivity(): SbgScanScaleActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgTermsAndConditionsFragment(): SbgTermsAndConditionsFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgTransferToScoActivity(): SbgTransferToScoActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgTransferToScoConfirmationActivity(): SbgTransferToScoConfirmationActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgTransferToScoConfirmationFragment(): SbgTransferToScoConfirmationFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnhancedScanBagGoModule::class])
    abstract fun contributeSbgTransferToScoOnBoardingDialogFragment(): SbgTransferToScoOnBoardingDialogFragment
}
