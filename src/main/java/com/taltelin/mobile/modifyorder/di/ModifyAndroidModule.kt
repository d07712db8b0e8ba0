package com.taltelin.mobile.modifyorder.di

import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryActivity
import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity
import com.taltelin.mobile.modifyorder.view.ModifyToolbarFragment
import com.taltelin.mobile.modifyorder.view.completesubpages.QuestionsFragment
import com.taltelin.mobile.modifyorder.view.preferredsubs.PreferredSubSearchFragment
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.service.CancelModifyOrderService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors of the order-change screens: the modify screen, its toolbar and its preferred-substitute
 * picker, the order-complete
 * questions page and the order summary; and of the service that drops the changes begun on an order.
 */
@Module
abstract class ModifyAndroidModule {

    @ContributesAndroidInjector
    abstract fun contributesQuestionsFragment(): QuestionsFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = [ModifyModule::class])
    abstract fun contributeOrderSummaryActivity(): OrderSummaryActivity

    @ContributesAndroidInjector(modules = [ModifyModule::class])
    abstract fun contributeCancelModifyOrderService(): CancelModifyOrderService

    @ActivityScope
    @ContributesAndroidInjector(modules = [ModifyModule::class, PreferredSubSearchModule::class])
    abstract fun contributeModifyOrderActivity(): ModifyOrderActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [ModifyModule::class])
    abstract fun contributeToolbarFragmentInjector(): ModifyToolbarFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ModifyModule::class, PreferredSubSearchModule::class])
    abstract fun contributePreferredSubSearchFragment(): PreferredSubSearchFragment
}
