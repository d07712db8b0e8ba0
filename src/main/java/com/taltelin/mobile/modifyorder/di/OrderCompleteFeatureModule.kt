/*
 * Declares injectors for the order-complete sub-page activity and three of its page fragments.
 * None has a scope or modules of its own. Through includes, installing this module also installs
 * every injector in ModifyAndroidModule.
 */
package com.taltelin.mobile.modifyorder.di

import com.taltelin.mobile.modifyorder.view.completesubpages.OrderCompleteSubPageActivity
import com.taltelin.mobile.modifyorder.view.completesubpages.PaymentFragment
import com.taltelin.mobile.modifyorder.view.completesubpages.WhatsNextFragment
import com.taltelin.mobile.modifyorder.view.completesubpages.WhenYouArriveFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors of the order-complete pages and the screen that hosts them (its questions page is in
 * [ModifyAndroidModule]).
 */
@Module(includes = [ModifyAndroidModule::class])
abstract class OrderCompleteFeatureModule {

    /**
     * Unscoped, so each injection gets a new subcomponent and nothing is shared between instances.
     */
    @ContributesAndroidInjector
    abstract fun contributeOrderCompleteSubPageActivity(): OrderCompleteSubPageActivity

    @ContributesAndroidInjector
    abstract fun contributeWhatsNextFragment(): WhatsNextFragment

    @ContributesAndroidInjector
    abstract fun contributeWhenYouArriveFragment(): WhenYouArriveFragment

    @ContributesAndroidInjector
    abstract fun contributePaymentFragment(): PaymentFragment
}
