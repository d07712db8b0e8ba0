package com.taltelin.mobile.checkout.config

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * The checkout's injector for its screens that inject themselves as they attach: the injector of
 * their host (the checkout's contributors, installed with CheckoutFeatureModule).
 */
object CheckoutComponentProvider {

    fun getComponent(): CheckoutComponent = CheckoutComponent

    object CheckoutComponent {
        fun inject(fragment: Fragment) = AndroidSupportInjection.inject(fragment)
    }
}
