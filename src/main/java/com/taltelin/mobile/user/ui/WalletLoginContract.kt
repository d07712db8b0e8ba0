/*
 * Defines both sides of an MVP login screen. The Presenter, an AbstractPresenter typed to this
 * View, reacts to user events such as password edits, link and button taps, lockout
 * acknowledgement and session timeout. The View exposes the display, dialog and navigation actions
 * the presenter drives. The Presenter's members are internal, so only code in the same module can
 * call them.
 */
package com.taltelin.mobile.user.ui

import androidx.annotation.StringRes
import com.taltelin.mobile.components.mvp.AbstractPresenter

//region "Contracts"
interface WalletLoginContract {
    abstract class Presenter : AbstractPresenter<View>() {
        internal abstract fun onPasswordTextChanged()
        internal abstract fun onAccountLockoutAcknowledged()
        internal abstract fun handleSessionTimeout(sessionHasTimedOut: Boolean)
        internal abstract fun doesPreferredStoreExist(): Boolean
        internal abstract fun onForgotPasswordLinkClick()
        internal abstract fun onLoginButtonClick()
    }

    interface View {
        fun getEnteredPassword(): CharSequence
        fun showAccountLockedOutDialog()
        /**
         * Takes a string resource ID for the progress message together with a banner name.
         */
        fun showLoginProgress(@StringRes message: Int, bannerName: String)
        fun hideLoginProgress()
        fun showLoginError(loginError: String)
        fun showLockoutWarningDialog()
        fun showPasswordExpiredPage()
        fun navigateToMainLogin()
        fun directToForgotPasswordNative()
        fun showSessionTimeoutMessage()
        fun populateEmailField(emailAddress: String)
        fun toggleLoginButton(enabled: Boolean)
        fun hideSoftKeyboard()
        fun resetPasswordField()
        fun hideSessionTimeoutMessage()
        fun navigateToNextStep()
    }
}
//endregion
