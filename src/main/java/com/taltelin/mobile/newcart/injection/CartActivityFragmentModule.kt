/*
 * Each abstract function here makes Dagger's Android support create a fragment-scoped subcomponent
 * for the fragment type it returns and register that subcomponent's injector. The modules list on
 * each function adds bindings that only that fragment's subcomponent sees.
 */
package com.taltelin.mobile.newcart.injection

import com.taltelin.mobile.cart.ui.cart.CheckoutAlertFragment
import com.taltelin.mobile.newcart.ui.didyouforget.DidYouForgetFragment
import com.taltelin.mobile.newcart.ui.items.CartListFragment
import com.taltelin.mobile.newcart.ui.tabs.CartTabsContainerFragment
import com.taltelin.mobile.newcart.ui.unresolved.CartUnresolvedItemFragment
import com.taltelin.mobile.newcart.ui.unresolved.WhatIsUnresolvedDialogFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors for every fragment of the cart screen. They sit in the cart activity's component, so
 * the fragments nested in the tabs (and the dialog shown over the activity) find them too.
 */
@Module
abstract class CartActivityFragmentModule {

    /**
     * NewCartModule is installed per fragment, so its FragmentScope bindings get one instance for
     * each injected fragment and are not shared across the other fragments listed here.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [NewCartModule::class])
    abstract fun contributeCartTabsContainerFragment(): CartTabsContainerFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [NewCartModule::class])
    abstract fun contributeCartListFragment(): CartListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [NewCartModule::class])
    abstract fun contributeCartUnresolvedItemTabFragment(): CartUnresolvedItemFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [NewCartModule::class])
    abstract fun contributeCartUnresolvedDialogFragment(): WhatIsUnresolvedDialogFragment

    /**
     * Lists no modules, so CheckoutAlertFragment can use only what the enclosing components
     * already bind.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeCheckoutAlertFragment(): CheckoutAlertFragment

    /**
     * Installs DidYouForgetModule and not NewCartModule, so this fragment sees NewCartModule's
     * bindings only if a parent component provides them.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [DidYouForgetModule::class])
    abstract fun contributeDidYouForgetFragment(): DidYouForgetFragment
}
