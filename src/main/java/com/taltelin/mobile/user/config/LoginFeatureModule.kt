package com.taltelin.mobile.user.config

import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.user.ui.LoginFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class LoginFeatureModule {
    /**
     * The injector of the sign-in form, with its presenter from [LoginPresenterModule].
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [LoginPresenterModule::class])
    abstract fun contributeLoginFragment(): LoginFragment
}
