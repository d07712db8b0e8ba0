/*
 * Generates Dagger Android subcomponents so each fragment listed here can be member-injected.
 * Including MyPurchasesViewModelModule puts the view model map and its network modules in the same
 * graph as these fragments. No scope annotation is given, so the generated subcomponents are
 * unscoped.
 */
package com.taltelin.mobile.mypurchases.common.di

import com.taltelin.mobile.mypurchases.actions.view.MyPurchasesActionButtonFragment
import com.taltelin.mobile.mypurchases.common.view.MyPurchasesOrdersFragment
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFragment
import com.taltelin.mobile.mypurchases.list.view.MyPurchasesListFragment
import com.taltelin.mobile.mypurchases.receiptimage.view.ReceiptImageFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * A module to handle all my purchases fragments in one
 * place as compared to individual modules per fragment.
 */
@Module(includes = [MyPurchasesViewModelModule::class])
interface MyPurchasesFragmentModule {

    /**
     * Each method yields a subcomponent factory keyed by the fragment class, looked up when that
     * fragment is injected.
     */
    @ContributesAndroidInjector
    fun contributeMyPurchaseListFragmentInjector(): MyPurchasesListFragment

    @ContributesAndroidInjector
    fun contributeMyPurchasesActionButtonFragmentInjector(): MyPurchasesActionButtonFragment

    @ContributesAndroidInjector
    fun contributeMyPurchasesDetailsFragmentInjector(): MyPurchasesDetailsFragment

    @ContributesAndroidInjector
    fun contributeMyPurchasesOrdersFragmentInjector(): MyPurchasesOrdersFragment

    @ContributesAndroidInjector
    fun contributeReceiptImageFragmentInjector(): ReceiptImageFragment
}
