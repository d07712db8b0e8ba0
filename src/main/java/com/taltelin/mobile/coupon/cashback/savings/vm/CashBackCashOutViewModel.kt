/*
 * Holds the state of a cash-out screen and turns a redemption result into the content that screen
 * shows. The UI calls the setters to post the chosen page, account type, PayPal id and balance
 * into private LiveData, which it observes through read-only properties. redeemCashBack asks
 * CashOutRepo for a result, then picks a success or error layout from the result kind and the
 * request's account type, and posts it to cashOutStatus. The telemetry methods only pass scenario
 * objects to the Telemeter and share no state with the cash-out flow.
 */
package com.taltelin.mobile.coupon.cashback.savings.vm

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.coupon.cashback.savings.model.CashOutAccountType
import com.taltelin.mobile.coupon.cashback.savings.model.CashOutDisplayBalance
import com.taltelin.mobile.coupon.cashback.savings.model.CashOutPage
import com.taltelin.mobile.savings.cashout.CashOutRepo
import com.taltelin.mobile.savings.cashout.api.model.CashOutBalance
import com.taltelin.mobile.savings.cashout.api.model.CashOutRedemptionsRequest

import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * ViewModel that holds the all of the information related to cash out
 */
class CashBackCashOutViewModel
/**
 * The Context passed in is used only to resolve string resources for the posted display content,
 * and the ConfigurationComponent only for the new-flow feature toggle.
 */
@Inject constructor(
    val cashOutRepo: CashOutRepo,
    val telemeter: Telemeter,
    val context: Context,
    val configurationComponent: ConfigurationComponent
) : ViewModel() {
    // A plain property rather than LiveData, so changes to it reach no observer; it starts at
    // zero.
    var cashOutMaxValue : Double = 0.00
    // Each private MutableLiveData below is paired with a LiveData-typed property, so observers
    // reading through those properties cannot post values themselves.
    private val currentCashOutPage = MutableLiveData<CashOutPage>()
    private val currentCashOutBalance = MutableLiveData<Double>()
    private val cashOutAccountType = MutableLiveData<CashOutAccountType>()
    private val currentPaypalId = MutableLiveData<String>()
    private val cashOutStatus = MutableLiveData<CashOutDisplayBalance>()
    var currentCashOutPageLiveData: LiveData<CashOutPage> = currentCashOutPage
    var currentCashOutBalanceLiveData: LiveData<Double> = currentCashOutBalance
    var currentCashOutAccountType: LiveData<CashOutAccountType> = cashOutAccountType
    var currentPaypalIdLiveData: LiveData<String> = currentPaypalId
    var cashOutStatusLiveData: LiveData<CashOutDisplayBalance> = cashOutStatus
    // Always keeps exactly two fraction digits, so 10 formats as "10.00" and 7.5 as "7.50"; the
    // decimal separator follows the default locale.
    val decimalFormat = DecimalFormat("0.00")

    /**
     * This function takes in the page that the user has selected and changes the page to that page
     * @param cashOutPage the page that the user has selected
     */
    fun switchScreen(cashOutPage: CashOutPage) {
        // postValue may be called from any thread, and the value reaches observers later on the
        // main thread; if several values are posted before then, observers see only the last one.
        currentCashOutPage.postValue(cashOutPage)
    }

    /**
     * This function takes in the current selected account type and sets it as the current
     * @param accountType the selected cash out account type
     */
    fun setCashOutAccountType(accountType: CashOutAccountType) {
        cashOutAccountType.postValue(accountType)
    }

    /**
     * This function takes in the selected Paypal Id from the shopper and sets it as the current ready to cash out value
     * @param paypalId the currently selected paypal id that the user has selected
     */
    fun setPaypalId(paypalId: String?) {
        // A null id is accepted and posted as it is, so observers must handle an empty value.
        currentPaypalId.postValue(paypalId)
    }

    /**
     * Used to execute the cash out network call which is dependent upon the cash out account type
     */
    fun redeemCashBack(cashOutRedemptionRequest: CashOutRedemptionsRequest) = viewModelScope.launch {
        // The result is checked in a fixed order: Loading, then Content, then the two known error
        // codes by equality, and anything else falls back to the generic error.
        val cashBackRequest = cashOutRepo.cashBackBalance(cashOutRedemptionRequest)
        // Matched against SHOPPER_CARD and PAYPAL; any other value turns even a successful result
        // into the generic error.
        val cashOutAccount = cashOutRedemptionRequest.accountType
        // A Loading result only shows progress, and no message text is resolved for it.
        if (cashBackRequest is CashOutBalance.Loading) {
            cashOutStatus.postValue(CashOutDisplayBalance.Loading)
        } else if (cashBackRequest is CashOutBalance.Content) {
                // A success gets a different title, subtitle and return option for each account
                // type.
                when (cashOutAccount) {
                    SHOPPER_CARD_STATE -> {
                cashOutStatus.postValue(
                    CashOutDisplayBalance.Loaded(
                        cashBackRequest,
                        shouldShowCashBackIcon = true,
                        title = context.getString(R.string.cash_out_successful),
                        icon = R.drawable.kds_icons_success,
                        iconAttr = R.attr.inkPositive,
                        subtitle = context.getString(
                            R.string.youve_sent_this_to_your_shoppers_card,
                            getCurrencySymbol() + decimalFormat.format((cashOutRedemptionRequest.amount.replace("USD ", "").toDouble())).toString()
                        ),
                        shouldShowReturnToSavings = true,
                        buttonText = context.getString(R.string.return_to_savings)
                    )
                )
            }
                    // Same amount formatting as the Shopper's Card case, but the subtitle also
                    // names the PayPal id from the request, and no return-to-savings option is
                    // shown.
                    PAY_PAL_STATE -> {
                        cashOutStatus.postValue(
                            CashOutDisplayBalance.Loaded(
                                cashBackRequest,
                                shouldShowCashBackIcon = true,
                                title = context.getString(R.string.transfer_successful),
                                icon = R.drawable.kds_icons_success,
                                iconAttr = R.attr.inkPositive,
                                subtitle = context.getString(
                                    R.string.youve_transferred_this_to_your_pay_pal_card,
                                    (getCurrencySymbol() + decimalFormat.format(cashOutRedemptionRequest.amount.replace("USD ", "").toDouble()).toString()),
                                    cashOutRedemptionRequest.paypalId
                                ),
                                shouldShowReturnToSavings = false,
                                buttonText = context.getString(R.string.return_to_savings)
                            )
                        )
                    }
                    else -> {
                        // Content for an unknown account type is shown as a failure, not a
                        // success.
                        cashOutStatus.postValue(setGenericError(cashBackRequest))
                    }
                }
        } else if (cashBackRequest == CashOutBalance.Error(CASH_OUT_ALREADY_REDEEMED)) {
            // Chosen only when the result equals an Error built with the already-redeemed code; it
            // uses the same once-per-24-hours message for every account type.
            cashOutStatus.postValue(
                CashOutDisplayBalance.Loaded(
                    cashBackRequest,
                    shouldShowCashBackIcon = false,
                    title = context.getString(R.string.only_one_cash_out_every_24_hours),
                    icon = R.drawable.kds_icons_error,
                    iconAttr = R.attr.inkNegative,
                    subtitle = context.getString(R.string.were_sorry_only_one_cash_out_every_24_hours),
                    shouldShowReturnToSavings = false,
                    buttonText = context.getString(R.string.return_to_savings)
                )
            )
        } else if (cashBackRequest == CashOutBalance.Error(CASH_OUT_ERROR)) {
            // For the general cash-out error code, the subtitle depends on the account type, and
            // the button offers a retry instead of a return to savings.
            when (cashOutAccount) {
                SHOPPER_CARD_STATE -> {
                    cashOutStatus.postValue(
                        CashOutDisplayBalance.Loaded(
                            cashBackRequest,
                            shouldShowCashBackIcon = false,
                            title = context.getString(R.string.cash_back_error),
                            icon = R.drawable.kds_icons_error,
                            iconAttr = R.attr.inkNegative,
                            subtitle = context.getString(R.string.cash_out_shoppers_card_error),
                            shouldShowReturnToSavings = false,
                            buttonText = context.getString(R.string.try_again)
                        )
                    )
                }
                PAY_PAL_STATE -> {
                    cashOutStatus.postValue(
                        CashOutDisplayBalance.Loaded(
                            cashBackRequest,
                            shouldShowCashBackIcon = false,
                            title = context.getString(R.string.cash_back_error),
                            icon = R.drawable.kds_icons_error,
                            iconAttr = R.attr.inkNegative,
                            subtitle = context.getString(R.string.cash_out_pay_pal_error),
                            shouldShowReturnToSavings = false,
                            buttonText = context.getString(R.string.try_again)
                        )
                    )
                }
                else -> {
                    cashOutStatus.postValue(setGenericError(cashBackRequest))
                }
            }
        } else {
            // Covers every other error code and any other result kind the repository may return.
            cashOutStatus.postValue(setGenericError(cashBackRequest))
        }
    }

    // Builds the shared failure content used by all fallback branches; it keeps the raw response
    // so observers can still read it next to the retry text.
    private fun setGenericError(response: CashOutBalance): CashOutDisplayBalance {
        return CashOutDisplayBalance.Loaded(
            response,
            shouldShowCashBackIcon = false,
            title = context.getString(R.string.cash_back_error),
            icon = R.drawable.kds_icons_error,
            iconAttr = R.attr.inkNegative,
            subtitle = context.getString(R.string.cash_out_generic_error_message),
            shouldShowReturnToSavings = false,
            buttonText = context.getString(R.string.try_again)
        )
    }

    // Each send method wraps its arguments in one scenario object and records it right away; none
    // of them reads or changes the LiveData state.
    fun sendStartFlowScenario(
        pageName: AnalyticsPageName,
        startFlowComponent: StartFlowComponent
    ) {
        telemeter.record(
            StartFlowScenario(
                pageName = pageName,
                startFlowComponent = startFlowComponent,
            )
        )
    }

    fun sendCompleteFlowScenario(
        pageName: AnalyticsPageName,
        completeFlowComponent: CompleteFlowComponent,
    ) {
        telemeter.record(
            CompleteFlowScenario(
                pageName = pageName,
                completeFlowComponent = completeFlowComponent,
            )
        )
    }

    // The error list defaults to empty, so a service error can be recorded without any error
    // details.
    fun sendCustomerFacingServiceErrorScenario(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        errors: List<ErrorObject.CustomerFacingError> = emptyList()
    ) {
        telemeter.record(
            CustomerFacingServiceErrorScenario(
                componentName = componentName,
                pageName = pageName,
                errors = errors
            )
        )
    }

    // Works like the customer-facing error method, but records user-constraint errors.
    fun sendUserConstraintErrorScenario(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        errors: List<ErrorObject.UserConstraint> = emptyList()
    ) {
        telemeter.record(
            UserConstraintErrorScenario(
                componentName = componentName,
                pageName = pageName,
                errors = errors
            )
        )
    }

    // Records only the page name, with no component or error details.
    fun sendInitAppScenario(
        pageName: AnalyticsPageName
    ) {
        telemeter.record(
            InitAppScenario(
                pageName = pageName
            )
        )
    }

    /**
     * This method retrieves the currency symbol based upon locale
     * for US in this case it will be $
     */
    fun getCurrencySymbol(): String = Currency.getInstance(Locale.US).symbol

    /**
     * This method retrieves the currency abbreviation based upon locale
     * for US in this case it will be USD
     */
    fun getCurrencyAbr(): String = Currency.getInstance(Locale.US).toString()

    /**
     * Sets the current cash back balance
     */
    fun setCashOutBalance(balance: Double) {
        // Posted the same way as the other setters, so observers get the new balance on the main
        // thread, and only the last of several quick posts is delivered.
        currentCashOutBalance.postValue(balance)
    }

    // Reads the toggle on every call instead of caching it, so a later change to the configuration
    // is seen on the next call.
    fun isNewCashOutFlowOn(): Boolean = configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_CASH_OUT_NEW_FLOW)

    // The account-type values and error codes are private, so only redeemCashBack's branches
    // compare against them; a new account type or error code needs a branch there, or it falls to
    // the generic error.
    companion object {
        /**
         * Shopper Card Account Type
         */
        private const val SHOPPER_CARD_STATE = "SHOPPER_CARD"

        /**
         *  PayPal Account Type
         */
        private const val PAY_PAL_STATE = "PAYPAL"

        /**
         * Cash Out Already Redeemed Error Code
         */
        private const val CASH_OUT_ALREADY_REDEEMED = "CASH_OUT_ALREADY_REDEEMED"

        /**
         * Cash Out Error
         */
        private const val CASH_OUT_ERROR = "CASH_OUT_ERROR"
    }
}
