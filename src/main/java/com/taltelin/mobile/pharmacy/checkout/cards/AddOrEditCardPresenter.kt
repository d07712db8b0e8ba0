package com.taltelin.mobile.pharmacy.checkout.cards

import com.google.gson.GsonBuilder
import com.taltelin.mobile.checkout.utils.CheckoutUrlHelper
import com.taltelin.mobile.checkout.utils.WebUrlJsHolder
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import javax.inject.Inject

/**
 * This is the presenter responsible for handling the add/edit card workflow.
 */
class AddOrEditCardPresenter @Inject constructor(
    private val checkoutUrlHelper: CheckoutUrlHelper,
    private val webUrlJsHolder: WebUrlJsHolder,
    private val pharmacyUserRepo: PharmacyUserRepo
) : AddOrEditCardContract.Presenter() {

    private var launchedFromPayment = false
    private var editCardId = ""
    /**
     * Set only by initialize, so calling getAddOrEditCardUrl before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var addEditUrl: String
    val model: RefillsOrderModel
        get() = pharmacyUserRepo.refillsOrderModel

    /**
     * The loading state stays until the add/edit card page itself has loaded.
     */
    override fun onViewAttached() {
        view?.showLoading()
    }

    override fun initialize(editCardId: String, launchedFromPayment: Boolean) {
        this.editCardId = editCardId
        this.launchedFromPayment = launchedFromPayment
        // The !! throws if the model holds no URL for the chosen mode.
        addEditUrl = if (isEditMode) {
            webUrlJsHolder.transformEditCardUrl(model.getEditCardUrl()!!, editCardId)
        } else {
            webUrlJsHolder.transformAddCardUrl(model.getAddCardUrl()!!)
        }

        with(checkoutUrlHelper) {
            setAddOrEditCardUrl(addEditUrl)
            setAddEditCardCompleteUrl(webUrlJsHolder.getAddEditCardCompleteUrl())
        }

        // Sign in first; the add/edit card page is loaded once the home redirect arrives
        view?.loadPage(webUrlJsHolder.getSignInUrl())
    }

    /**
     * Returning true means this presenter loaded the next page itself; false leaves the redirect
     * to the web view.
     */
    override fun onRedirect(url: String?): Boolean {
        return when {
            checkoutUrlHelper.matchesHome(url) -> {
                // This will be after we sign in.  Need to load Add/Edit Card now.
                view?.loadPage(addEditUrl)
                true
            }
            checkoutUrlHelper.matchesAddEditComplete(url) -> {
                view?.loadPage(webUrlJsHolder.getHomeUrl())

                // Pass the added or edited card id back to the caller
                routeUserBack(checkoutUrlHelper.getCardIdFromAddEditCompleteUrl(url!!))
                true
            }
            else -> false
        }
    }

    override fun onPageLoaded(url: String?) {
        when {
            // If we are loading AddOrEdit Card then the sign-in worked and show web view
            checkoutUrlHelper.matchesAddOrEditCard(url) -> {
                view?.showWebView()
            }
            checkoutUrlHelper.matchesSignIn(url) -> {
                // Sign in to the web view with the stored pharmacy credentials
                checkNotNull(pharmacyUserRepo) { "Pharmacy User Repo not available" }
                // Throws IllegalStateException when the pharmacy user is not signed in, because
                // there are no stored credentials to inject.
                check(pharmacyUserRepo?.isUserPharmacySignedIn() == true) {
                    "User was not authenticated in Pharmacy during Payment add/edit card"
                }

                val pharmaUser = pharmacyUserRepo?.getPharmacyUser()
                    ?: throw IllegalStateException("Pharmacy User missing from Pharmacy User Repo")

                val userName = pharmaUser.getUserId()
                val pw = pharmaUser.getPassword()

                val script = getJavaScriptString(userName, pw)
                view?.signInToWebView(script)
            }
        }
    }

    override fun onWebViewError() {
        view?.showErrorNavigateBack()
    }

    override fun getAddOrEditCardUrl(): String {
        return addEditUrl
    }

    override fun onNavigateBack() {
        routeUserBack(null)
    }

    /**
     * A caller from payment gets the card id back, or null when the user backed out; any other
     * caller just navigates back.
     */
    private fun routeUserBack(cardId: String?) {
        if (launchedFromPayment) {
            view?.navigateBackFinishActivity(cardId)
        } else {
            view?.navigateBack()
        }
    }

    /**
     * An empty card id means add mode; any other value edits that card.
     */
    private val isEditMode: Boolean
        get() = editCardId.isNotEmpty()

    private fun getJavaScriptString(userName: String, password: String): String {
        val bannerAuthModel = BannerAuthModel(Account(email = userName, password = password))
        val gson = GsonBuilder().create()
        val json = gson.toJson(bannerAuthModel)
        return String.format(webUrlJsHolder.getJavascriptString(), webUrlJsHolder.getHomeUrl(), json)
    }

    data class Account(val email: String, val password: String)

    // Sign-in payload passed to the web view script
    data class BannerAuthModel(val account: Account)
}
