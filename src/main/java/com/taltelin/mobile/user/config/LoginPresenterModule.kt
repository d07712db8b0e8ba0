/*
 * Answers every request for LoginContract.Presenter inside the sign-in form's subcomponent with an
 * injected LoginPresenter.
 */
package com.taltelin.mobile.user.config

import com.taltelin.mobile.user.ui.LoginContract
import com.taltelin.mobile.user.ui.LoginPresenter
import dagger.Binds
import dagger.Module

@Module
abstract class LoginPresenterModule {
    /**
     * The sign-in form's presenter.
     */
    @Binds
    abstract fun bindLoginPresenter(presenter: LoginPresenter): LoginContract.Presenter
}
