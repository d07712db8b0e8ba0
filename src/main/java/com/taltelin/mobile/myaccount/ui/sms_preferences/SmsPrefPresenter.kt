package com.taltelin.mobile.myaccount.ui.sms_preferences

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.smsPreferences.SmsSetChannelEvent
import com.taltelin.mobile.communications.domain.OptInRequest
import com.taltelin.mobile.communications.domain.OptInStatusResponse
import com.taltelin.mobile.communications.domain.TriggerType
import com.taltelin.mobile.communications.service.CommunicationsApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Presenter that handles the view life cycle for [SmsPrefView]
 */
class SmsPrefPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val communicationsApi: CommunicationsApi
) {

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        internal const val EMPTY_STRING = ""
        /**
         * This matches one character that is not 0-9; replace removes every such match.
         */
        internal const val NON_DIGITS = "[\\D]"
    }

    /**
     * attachView must run before any other method; until then, touching view throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: SmsPrefView

    var promotionalResponse: OptInStatusResponse? = null
        private set
    var transactionalResponse: OptInStatusResponse? = null
        private set

    private var valueSetByUserPromotional: Boolean? = null
    private var valueSetByUserTransactional: Boolean? = null

    // Number the current responses were loaded for; null until a number is first shown
    private var statusPhoneNumber: String? = null

    /**
     * This is read once at construction and read again on every onResume. detachView and the
     * navigation methods use whichever copy was read last.
     */
    private var customerProfile: CustomerProfile? =
        CustomerProfileUtil.getCustomerProfile(this.taltelinContext)

    /**
     * Attaches to the [SmsPrefFragment]
     *
     * @param view the fragment that manages the view
     * @param transactionalResponse saved instance of the transactional preference response
     * @param promotionalResponse saved instance of the promotional preference response
     * @param transactionalValueSetByUser saved instance of the value the user chose for the
     * transactional preference
     * @param promotionalValueSetByUser saved instance of the value the user chose for the
     * promotional preference
     */
    @JvmOverloads
    fun attachView(
        view: SmsPrefView,
        transactionalResponse: OptInStatusResponse? = null,
        promotionalResponse: OptInStatusResponse? = null,
        transactionalValueSetByUser: Boolean? = null,
        promotionalValueSetByUser: Boolean? = null
    ) {
        // Restored values go in before any onResume call, so checkIfPhoneNumberExists can reuse
        // them instead of refetching.
        this.view = view
        this.transactionalResponse = transactionalResponse
        this.promotionalResponse = promotionalResponse
        this.valueSetByUserTransactional = transactionalValueSetByUser
        this.valueSetByUserPromotional = promotionalValueSetByUser

        this.view.updateTitle()
    }

    /**
     * Checks to see if a phone number exists
     */
    private fun checkIfPhoneNumberExists() {
        // The profile is read again because the number may have been added, edited or deleted on
        // the Manage Phone screen since the last read.
        customerProfile =
            CustomerProfileUtil.getCustomerProfile(taltelinContext)
        val mobilePhoneNumber = customerProfile?.mobilePhoneNumber
        when {
            mobilePhoneNumber.isNullOrBlank() -> {
                // No phone number on file, so there is nothing to opt in to
                view.showAddPhoneNumberButton()
            }
            else -> {
                // Existing phone number on file, so make the api calls to determine which, if any,
                // sms opt ins that customer currently has
                view.showPhoneNumber(mobilePhoneNumber)
                if (statusPhoneNumber != null && statusPhoneNumber != mobilePhoneNumber) {
                    promotionalResponse = null
                    transactionalResponse = null
                }
                statusPhoneNumber = mobilePhoneNumber
                // Responses restored through attachView skip the network; a single missing one
                // triggers a fetch only for that type.
                when {
                    promotionalResponse != null && transactionalResponse != null -> showResponses()
                    else -> getOptInStatus(mobilePhoneNumber)
                }
            }
        }
    }

    /**
     * Called when the view is detached from the [SmsPrefFragment]
     */
    fun detachView() {
        // Non-digits are stripped before sending, so "555-123-4567" becomes "5551234567". A blank
        // result, or no profile number, sends nothing even if a toggle moved.
        val mobilePhoneNumber =
            customerProfile?.mobilePhoneNumber?.let { removeDashesFromPhoneNumber(it) }
        // Opt in status has changed and a phone number is on file
        if (!mobilePhoneNumber.isNullOrBlank() && hasPromotionalChanged()) {
            view.optInOut(
                TriggerType.PROMOTIONAL.value,
                mobilePhoneNumber,
                valueSetByUserPromotional as Boolean
            )
            SmsSetChannelEvent(
                taltelinContext,
                valueSetByUserPromotional as Boolean,
                "sms preferences_"
            ).post()
        }
        // Opt in status has changed and a phone number is on file
        if (!mobilePhoneNumber.isNullOrBlank() && hasTransactionalChanged()) {
            view.optInOut(
                TriggerType.CLICKLIST.value,
                mobilePhoneNumber,
                valueSetByUserTransactional as Boolean
            )
            SmsSetChannelEvent(
                taltelinContext,
                valueSetByUserTransactional as Boolean,
                "order updates preference_"
            ).post()
        }
    }

    /**
     * Tracks when the user taps the 'Add Number' button
     */
    fun onAddPhoneNumberClicked() {
        view.navigateToManagePhone(customerProfile)
    }

    /**
     * Tracks when the user taps the 'Edit Number' button
     */
    fun onEditPhoneNumberClicked() {
        view.navigateToManagePhone(customerProfile)
    }

    /**
     * Tracks when the user taps to opt out of promotionals
     */
    fun userTappedToOptOutOfPromotionals() {
        view.askToConfirmOptOutOfPromotional()
    }

    /**
     * Tracks when the user taps to opt out of transactionals
     */
    fun userTappedToOptOutOfTransaction() {
        view.askToConfirmOptOutOfTransaction()
    }

    /**
     * Tracks when the user confirms to opt out of promotionals
     */
    fun onConfirmPromotionalOptOut() {
        view.userOptedOutOfPromotional()
        // A confirmed opt-out records false, which detachView later compares with the loaded
        // status.
        userToggledOffPromotional()
    }

    /**
     * Tracks when the user confirms to opt out of transactionals
     */
    fun onConfirmTransactionOptOut() {
        view.userOptedOutOfTransaction()
        userToggledOffTransactional()
    }

    /**
     * The user has cancelled opting out of promotionals so cancel the current toggled state
     */
    fun onCancelPromotionalOptOut() {
        // Nothing is recorded here, so the stored user value keeps whatever it held before the
        // opt-out was requested.
        view.userCancelledPromotionalOptOut()
    }

    /**
     * The user has cancelled opting out of transactionals so cancel the current toggled state
     */
    fun onCancelTransactionOptOut() {
        view.userCancelledTransactionOptOut()
    }

    /**
     * Handles removing the phone number from the profile and submitting the change.
     * This will also hide the toggle
     */
    fun onPhoneDeleted() {
        // An empty string asks the view to clear the number; the dialog stays up until the view
        // finishes the update.
        view.updateMobileNumber(EMPTY_STRING, customerProfile)
        view.showProgressDialog(R.string.profile_update_loading)
    }

    /**
     * Queries the communications API for the opt-in status of each messaging type involved in
     * sms preferences management
     */
    private fun getOptInStatus(mobilePhoneNumber: String) {
        // Show the progress dialog
        view.showLoading()
        // Call the API for transaction opt in status  if a value has not been set
        if (transactionalResponse == null) {
            // Each callback carries its TriggerType so the reply is routed to the right field.
            // CLICKLIST is stored as the transactional status.
            val request = view.buildTransactionalRequest(mobilePhoneNumber)
            communicationsApi.getOptInStatus(
                taltelinContext.banner.bannerKey,
                request
            )
                .enqueue(OptInStatusCallback(TriggerType.CLICKLIST))
        }

        // Call the API for promotional opt in status if a value has not been set
        if (promotionalResponse == null) {
            val request = view.buildPromotionalRequest(mobilePhoneNumber)
            communicationsApi.getOptInStatus(
                taltelinContext.banner.bannerKey,
                request
            )
                .enqueue(OptInStatusCallback(TriggerType.PROMOTIONAL))
        }
    }

    /**
     * Call the communications API to opt in/out the customer from a particular marketing type, i.e.
     * TriggerType
     */
    fun optInOut(triggerType: String, phoneNumber: String?, optInStatus: Boolean) {
        val optInRequest = OptInRequest(phoneNumber, optInStatus, triggerType)

        // The result of the request is ignored
        communicationsApi.optIn(taltelinContext.banner.bannerKey, optInRequest)
            .enqueue(object : Callback<Void> {
                // Failures and responses are both dropped: no retry, and no feedback to the view.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                }
            })
    }

    /**
     * Sets the promotional response and shows the values when complete
     */
    @VisibleForTesting
    fun promotionalResponseReceived(response: OptInStatusResponse?) {
        promotionalResponse = response
        showResponses()
    }

    /**
     * Sets the transactional response and shows the values when complete
     */
    @VisibleForTesting
    fun transactionalResponseReceived(response: OptInStatusResponse?) {
        transactionalResponse = response
        showResponses()
    }

    /**
     * Once both responses are available, shows each opt in status the user has not set
     * with a toggle and dismisses the loading spinner
     */
    private fun showResponses() {
        // Two status calls run at once and may finish in either order, so only the later one gets
        // past this check. A toggle the user already set, for example after a restore, is left as
        // chosen and not overwritten by the loaded status.
        if (transactionalResponse != null && promotionalResponse != null) {
            if (valueSetByUserTransactional == null) {
                view.showTransactionOptedIn(transactionalResponse!!.isCustomerOptedIn)
            }
            if (valueSetByUserPromotional == null) {
                view.showPromotionalOptedIn(promotionalResponse!!.isCustomerOptedIn)
            }
            view.dismissLoading()
        }
    }

    /**
     * Records that the user toggled on promotionals
     */
    fun userToggledOnPromotional() {
        valueSetByUserPromotional = true
    }

    /**
     * Records that the user toggled on transactionals
     */
    fun userToggledOnTransactional() {
        valueSetByUserTransactional = true
    }

    /**
     * Records that the user toggled off promotionals
     */
    fun userToggledOffPromotional() {
        valueSetByUserPromotional = false
    }

    /**
     * Records that the user toggled off transactionals
     */
    fun userToggledOffTransactional() {
        valueSetByUserTransactional = false
    }

    /**
     * Track if the user changed transactional preference
     */
    fun hasTransactionalChanged(): Boolean {

        // Null means the toggle was never touched, so nothing is sent regardless of the loaded
        // status.
        if (valueSetByUserTransactional == null) {
            // User did not interact with the toggle
            return false
        }

        // Without a loaded status there is nothing to compare against, so any explicit user choice
        // is sent.
        if (transactionalResponse == null) {
            // No status was loaded, so the user's choice counts as a change
            return true
        }

        // Returns true if the user's preference has changed
        return transactionalResponse!!.isCustomerOptedIn != valueSetByUserTransactional!!
    }

    /**
     * Track if the user changed promotional preference
     */
    fun hasPromotionalChanged(): Boolean {

        if (valueSetByUserPromotional == null) {
            // User did not interact with the toggle
            return false
        }

        if (promotionalResponse == null) {
            // No status was loaded, so the user's choice counts as a change
            return true
        }

        // Returns true if the user's preference has changed
        return promotionalResponse!!.isCustomerOptedIn != valueSetByUserPromotional!!
    }

    /**
     * Handles an opt in status response. If the PIN is invalid, jumps to the Home Screen to
     * reset the session and send the user to input their pin
     */
    fun handleOptInStatusResponse(
        triggerType: TriggerType,
        response: Response<OptInStatusResponse>
    ) {
        // The 401 check comes before isSuccessful. Any other unsuccessful code falls through to
        // the same opted-out default as a network failure.
        if (response.code() == HTTP_UNAUTHORIZED) {
            view.jumpToHome()
        } else if (response.isSuccessful) {
            // Only CLICKLIST and PROMOTIONAL are tracked here; replies for any other trigger type
            // are dropped.
            when (triggerType) {
                TriggerType.CLICKLIST -> transactionalResponseReceived(response.body())
                TriggerType.PROMOTIONAL -> promotionalResponseReceived(response.body())
                else -> {
                }
            }
        } else {
            handleOptInStatusResponseError(triggerType)
        }
    }

    /**
     * Treats a failed opt in status request as not opted in
     */
    fun handleOptInStatusResponseError(triggerType: TriggerType) {
        // A failed lookup is stored as "not opted in" so that showResponses can still finish and
        // dismiss the loading state. A toggle then set to on counts as a change when the screen is
        // left.
        val optInStatusResponse = OptInStatusResponse(
            customerProfile?.mobilePhoneNumber, false
        )

        when (triggerType) {
            TriggerType.CLICKLIST -> transactionalResponseReceived(optInStatusResponse)
            TriggerType.PROMOTIONAL -> promotionalResponseReceived(optInStatusResponse)
            else -> {
            }
        }
    }

    /**
     * Strips every non-digit character; a null number gives an empty string
     */
    fun removeDashesFromPhoneNumber(phoneNumber: String?): String {
        // For example "(555) 123-4567" gives "5551234567", and null gives "".
        return phoneNumber?.replace(Regex(NON_DIGITS), EMPTY_STRING) ?: EMPTY_STRING
    }

    /**
     * Implementation of [Callback] for the [OptInStatusResponse] interface
     */
    inner class OptInStatusCallback(private val triggerType: TriggerType) :
        Callback<OptInStatusResponse> {

        override fun onResponse(
            call: Call<OptInStatusResponse>?,
            response: Response<OptInStatusResponse>
        ) {
            handleOptInStatusResponse(triggerType, response)
        }

        override fun onFailure(
            call: Call<OptInStatusResponse>?,
            t: Throwable
        ) {
            handleOptInStatusResponseError(triggerType)
        }
    }

    fun buildOptInStatusCallback(triggerType: TriggerType) =
        OptInStatusCallback(triggerType)

    /**
     * Each resume reloads the profile and shows either the add button or the number with its
     * opt-in statuses.
     */
    fun onResume() {
        // Populate the view with values that vary after a user edits their profile.
        // This is currently Mobile Number
        checkIfPhoneNumberExists()
    }
}
