package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * Contract between the add/edit card web page screen and its presenter.
 */
interface AddOrEditCardContract {

    interface View {
        fun showLoading()
        fun loadPage(url: String)
        /** Runs [authJs] in the page, then loads the add or edit card page. */
        fun signInToWebView(authJs: String)
        fun showWebView()
        fun showErrorNavigateBack()
        fun navigateBack()
        fun navigateBackFinishActivity(cardId: String?)
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun initialize(editCardId: String, launchedFromPayment: Boolean)
        /** @return true when the presenter handles the page [url] itself */
        abstract fun onRedirect(url: String?): Boolean
        abstract fun onPageLoaded(url: String?)
        abstract fun onWebViewError()
        abstract fun getAddOrEditCardUrl(): String
        abstract fun onNavigateBack()
    }
}
