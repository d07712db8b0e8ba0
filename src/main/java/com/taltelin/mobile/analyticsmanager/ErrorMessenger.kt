/*
 * Shows an error to the customer as a Snackbar, KdsSnackbar, Toast or DialogFragment, and reports
 * it through postAnalyticForErrorArea. That method builds a CustomerFacingServiceErrorScenario and
 * hands it to AnalyticsManager. The endpoint and response code in the report come either from the
 * caller or from the service error that AnalyticHolder holds for the error area. The resource-id
 * overloads resolve the string first and then delegate to the text overloads, so both paths report
 * in the same way.
 */
package com.taltelin.mobile.analyticsmanager

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject.CustomerFacingError
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.ErrorCategory
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * Wrapper class to manage the display of an error message to a customer
 * and to report the displayed error to analytics.
 */
class ErrorMessenger @Inject constructor(
    private val analyticHolder: AnalyticHolder,
    private val analyticsManager: AnalyticsManager
) {
    /**
     * Because duration has a default but errorCategory after it does not, Kotlin callers that skip
     * duration must pass errorCategory by name.
     */
    @JvmOverloads
    fun showSnackbar(
        view: View,
        text: CharSequence,
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        errorArea: ErrorEventConstants,
        duration: Int = Snackbar.LENGTH_LONG,
        errorCategory: ErrorCategory
    ) {
        // Blank text shows nothing, but the call below still runs, so the error is reported with
        // the blank string as its message.
        if (text.isNotBlank()) {
            Snackbar.make(view, text, duration).show()
        }
        // Runs whether or not a snackbar was shown; it may still send nothing if no scenario can
        // be built.
        postAnalyticForErrorArea(text.toString(), componentName, pageName, errorArea, errorCategory)
    }

    @JvmOverloads
    fun showSnackbar(
        view: View,
        @StringRes resId: Int,
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        errorArea: ErrorEventConstants,
        duration: Int = Snackbar.LENGTH_LONG,
        errorCategory: ErrorCategory
    ) {
        // The string is resolved with the view's context, so a resource that resolves to blank
        // text is reported but not displayed.
        showSnackbar(
            view,
            view.context.getString(resId),
            componentName,
            pageName,
            errorArea,
            duration,
            errorCategory
        )
    }

    @JvmOverloads
    fun showKdsSnackbar(
        viewLifecycleOwner: LifecycleOwner,
        view: View,
        text: CharSequence,
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        errorArea: ErrorEventConstants,
        errorCategory: ErrorCategory
    ) {
        if (text.isNotBlank()) {
            // Unlike showSnackbar, this method takes no duration, and the lifecycle owner is
            // passed to KdsSnackbar along with the view.
            KdsSnackbar(viewLifecycleOwner, view, text.toString(), 0)
                .noAction()
        }
        postAnalyticForErrorArea(text.toString(), componentName, pageName, errorArea, errorCategory)
    }

    @JvmOverloads
    fun showToast(
        context: Context,
        text: CharSequence,
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        errorArea: ErrorEventConstants,
        duration: Int = Toast.LENGTH_LONG,
        errorCategory: ErrorCategory
    ) {
        // As with the snackbars, blank text skips the toast but not the analytics call.
        if (text.isNotBlank()) {
            Toast.makeText(context, text, duration)
                .show()
        }
        postAnalyticForErrorArea(text.toString(), componentName, pageName, errorArea, errorCategory)
    }

    @JvmOverloads
    fun showToast(
        context: Context,
        @StringRes resId: Int,
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        errorArea: ErrorEventConstants,
        duration: Int = Toast.LENGTH_LONG,
        errorCategory: ErrorCategory
    ) {
        // The resource is resolved through the given context before delegating, so the reported
        // message is the resolved text.
        showToast(
            context,
            context.getString(resId),
            componentName,
            pageName,
            errorArea,
            duration,
            errorCategory
        )
    }

    fun showAlertDialog(
        dialogFragment: DialogFragment,
        manager: FragmentManager,
        tag: String,
        userFacingMessage: String,
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        errorArea: ErrorEventConstants,
        errorCategory: ErrorCategory
    ) {
        // The dialog is shown unconditionally, and userFacingMessage is used only for the
        // analytics report, not passed to the dialog.
        dialogFragment.show(manager, tag)
        postAnalyticForErrorArea(userFacingMessage, componentName, pageName, errorArea, errorCategory)
    }

    /**
     * Sends an error related scenario for an error that is displayed to the customer.
     * For [ErrorEventConstants.NO_SERVICE] the given endpoint and response code are used;
     * otherwise they come from the service error recorded for the error area. If none was
     * recorded, the given ones are used when [forceCustomerFacingError] is set, else nothing is sent.
     */
    fun postAnalyticForErrorArea(
        userFacingMessage: String,
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        errorArea: ErrorEventConstants,
        errorCategory: ErrorCategory,
        forceCustomerFacingError: Boolean = false,
        endpoint: String? = null,
        responseCode: String? = null
    ) {
        // For example, errorArea NO_SERVICE with endpoint and responseCode both null still sends a
        // report with null values; forceCustomerFacingError has no effect in that branch.
        val scenario = when {
            errorArea == ErrorEventConstants.NO_SERVICE -> CustomerFacingServiceErrorScenario(
                componentName,
                pageName,
                listOf(CustomerFacingError(errorCategory, userFacingMessage, endpoint, responseCode))
            )
            else -> analyticHolder.getServiceErrorEventForFeature(errorArea)?.let {
                // When the holder has an event for this area, its endpoint and responseCode take
                // precedence and any values passed by the caller are ignored.
                CustomerFacingServiceErrorScenario(
                    componentName,
                    pageName,
                    listOf(CustomerFacingError(errorCategory, userFacingMessage, it.endpoint, it.responseCode))
                )
            } ?: if (forceCustomerFacingError) {
                // The forced report uses the caller's endpoint and responseCode, which default to
                // null.
                CustomerFacingServiceErrorScenario(
                    componentName,
                    pageName,
                    listOf(CustomerFacingError(errorCategory, userFacingMessage, endpoint, responseCode))
                )
            } else {
                null
            }
        }
        // A null scenario means the error area had no recorded service error and the report was
        // not forced, so nothing is sent.
        scenario?.let {
            // The scenario is handed to AnalyticsManager only on this non-null path.
            analyticsManager.sendScenarioAnalytics(it)
        }
    }

    /**
     * Builds an instance from components held by the TaltelinContext, for callers that cannot use
     * injection.
     */
    companion object {
        @JvmStatic
        fun from(taltelinContext: TaltelinContext) = ErrorMessenger(
            taltelinContext.getComponent(AnalyticHolder::class.java),
            taltelinContext.getComponent(AnalyticsManager::class.java)
        )
    }
}
