/*
 * Runs the pharmacy prescription tracker screen: a welcome header, a list of prescriptions or an
 * empty-state message, and a progress dialog while data loads. On view creation it shows the
 * progress dialog, asks the activity-scoped view model to check authentication, attaches the
 * adapter and starts observing. A login result either refreshes the report or raises a
 * session-timeout notification. Report updates drive publishReport, and notification events drive
 * the progress and error dialogs. The progress dialog is looked up by the "ProgressDialog" tag in
 * the parent fragment manager, with pendingProgressDialog covering the time before that lookup can
 * see it.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginActivity
import com.taltelin.mobile.pharmacy.rxtracker.ui.adapter.RxTrackerAdapter
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerReport
import com.taltelin.mobile.pharmacy.rxtracker.ui.viewmodel.AnalyticsEvents
import com.taltelin.mobile.pharmacy.rxtracker.ui.viewmodel.PharmacyRxTrackerViewModel
import com.taltelin.mobile.pharmacy.util.capitalizeWords
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import javax.inject.Inject

class PharmacyRxTrackerFragment : AbstractDialogFragment() {

    companion object {
        const val TAG = "PharmacyRxTrackerFragment"

        fun newInstance(): PharmacyRxTrackerFragment {
            return PharmacyRxTrackerFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so the same instance and its LiveData are shared with the
     * activity's other fragments. The factory is lateinit, so it must be injected before the first
     * access.
     */
    internal val viewModel: PharmacyRxTrackerViewModel by activityViewModels { viewModelFactory }

    /**
     * Created once per fragment instance, so it outlives any single view and is detached again in
     * onDestroyView.
     */
    val rxTrackerAdapter = RxTrackerAdapter()

    val fragmentId: Int
        get() {
            return R.layout.pharmacy_rx_tracker_fragment
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(fragmentId, container, false)
    }

    override fun onDestroyView() {
        // Drops the link between the long-lived adapter and the RecyclerView of the view being
        // destroyed.
        view?.findViewById<RecyclerView>(R.id.pharmacy_rx_tracker_recycler_view)?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress dialog is shown before the authentication check so that later hide calls
        // have something to dismiss.
        showWelcomeMessage()
        toggleLoading(true)
        viewModel.checkAuthentication()
        // The adapter is attached before the observers are added, because LiveData that already
        // holds a value delivers it as soon as it is observed, which calls publishReport at once.
        initView()
        initObservers()
        viewModel.fireEventFor(AnalyticsEvents.INITRXTRACKER)
    }

    fun showWelcomeMessage() {
        requireView().findViewById<TextView>(R.id.pharmacy_rx_tracker_header_label).text =
            resources.getString(
                R.string.pharmacy_rx_tracker_header_welcome_prefix,
                welcomeName
            )

        // now let's check if the label text spans multiple line
        // set pharmacy_rx_tracker_header_welcome_prefix_multi_line, if so
        requireView().findViewById<TextView>(R.id.pharmacy_rx_tracker_header_label)
            .viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {

                // Runs after each layout pass, once the TextView knows its line count. The
                // listener stays registered, so the check repeats on later layouts.
                override fun onGlobalLayout() {
                    // if label spans more than 1 line (meaning header welcome layout takes more than 1 line)
                    // apply header for multi-line capability (smaller font)
                    if (requireView().findViewById<TextView>(R.id.pharmacy_rx_tracker_header_label).lineCount > 1) {
                        requireView().findViewById<TextView>(R.id.pharmacy_rx_tracker_header_label).text =
                            resources.getString(
                                R.string.pharmacy_rx_tracker_header_welcome_prefix_multi_line,
                                welcomeName
                            )
                    }
                }
            })
    }

    /**
     * Holds the capitalized first name of the default profile. It is an empty string when the
     * profile or its first name is null.
     */
    private val welcomeName: String
        get() {
            val defaultProfile = viewModel.defaultProfile
            val firstName = defaultProfile?.firstName?.let { firstName ->
                firstName.capitalizeWords()
            }

            return firstName ?: ""
        }

    fun initObservers() {
        // Null values are ignored. True refreshes the report, and false routes a
        // UserSessionTimedOut event through the notifications stream so it is handled in
        // doNotificationEvent.
        viewModel.loginStatus.observe(viewLifecycleOwner, { loginStatusSuccess ->
            loginStatusSuccess?.let {
                if (it)
                    viewModel.updateReport() // when re-login succeeded, update report
                else
                    viewModel.addNotification(PharmacyRxTrackerViewModel.NotificationEvent.UserSessionTimedOut)
            }
        })

        viewModel.report.observe(viewLifecycleOwner, { report ->
            publishReport(report)
        })

        // Only a non-null payload returned by get() is acted on.
        viewModel.notifications.observe(
            viewLifecycleOwner,
            { event ->
                event?.get()?.let { doNotificationEvent(it) }
            })
    }

    /**
     * Each branch that ends in an error first removes the progress dialog. AlertDialog events are
     * ignored here.
     */
    private fun doNotificationEvent(notification: PharmacyRxTrackerViewModel.NotificationEvent) {
        when (notification) {
            is PharmacyRxTrackerViewModel.NotificationEvent.ShowLoadingMessage -> {
                showLoadingStatusDialog()
            }
            is PharmacyRxTrackerViewModel.NotificationEvent.HideLoadingMessage -> {
                hideLoadingStatusDialog()
            }
            is PharmacyRxTrackerViewModel.NotificationEvent.RxStatusLoadError -> {
                hideLoadingStatusDialog()
                showErrorDialog(R.string.pharmacy_rx_tracker_service_generic_error)
            }
            is PharmacyRxTrackerViewModel.NotificationEvent.UserSessionTimedOut -> {
                hideLoadingStatusDialog()
                // The user is signed out before the expired-session dialog offers the choice to
                // log in again or go home.
                viewModel.signOutPharmacyUser()
                showErrorDialog(R.string.pharmacy_rx_tracker_service_session_expired)
            }
            is PharmacyRxTrackerViewModel.NotificationEvent.AlertDialog -> Unit
        }
    }

    /**
     * Only these two message ids produce a dialog. Any other id shows nothing. A generic error
     * gets a titled one-button dialog, and an expired session gets the two-button login/home
     * dialog.
     */
    private fun showErrorDialog(@StringRes messageId: Int) {
        if (messageId == R.string.pharmacy_rx_tracker_service_generic_error) {
            showErrorDialog(
                resources.getString(R.string.pharmacy_rx_tracker_dialog_title),
                resources.getString(messageId)
            )
        } else if (messageId == R.string.pharmacy_rx_tracker_service_session_expired) {
            showErrorDialog(
                R.string.pharmacy_rx_tracker_service_session_expired,
                R.string.pharmacy_rx_tracker_dialog_positive,
                R.string.pharmacy_rx_tracker_dialog_negative
            )
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it, so the OK button is the only way to
     * close it.
     */
    private fun showErrorDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(context)
        builder
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(resources.getString(R.string.pharmacy_common_ok_text)) { dialog, _ ->
                dialog.cancel()
            }

        val alert = builder.create()
        alert.setTitle(title)
        // The spinner is hidden before showing, so it does not remain over the error dialog.
        hideLoadingStatusDialog()
        alert.show()
    }

    /**
     * Builds an untitled dialog whose positive button opens the login activity and whose negative
     * button opens the pharmacy home activity. Both button labels come from the given resources.
     */
    private fun showErrorDialog(
        @StringRes
        message: Int,
        @StringRes
        positiveButton: Int,
        @StringRes
        negativeButton: Int
    ) {
        val builder = AlertDialog.Builder(context)
        builder
            .setMessage(resources.getString(message))
            .setCancelable(false)
            .setPositiveButton(
                resources.getString(positiveButton)
            ) { _, _ ->
                startActivity(
                    PharmacyLoginActivity.buildPharmacyLoginActivityFromHome(
                        context
                    )
                )
            }
            .setNegativeButton(
                resources.getString(negativeButton)
            ) { _, _ ->
                startActivity(
                    PharmacyHomeActivity.buildPharmacyHomeActivityFromHome(
                        context
                    )
                )
            }

        val alert = builder.create()
        hideLoadingStatusDialog()
        alert.show()
    }

    /**
     * Looked up again on every access, so it reflects whatever dialog the fragment manager
     * currently holds under the tag.
     */
    val processDialog: ProgressDialogFragment?
        get() {
            val fragmentManager = parentFragmentManager
            return fragmentManager.findFragmentByTag("ProgressDialog") as ProgressDialogFragment?
        }

    /**
     * Keeps the dialog just shown, because DialogFragment.show commits its transaction
     * asynchronously and findFragmentByTag may not see it yet.
     */
    private var pendingProgressDialog: ProgressDialogFragment? = null

    fun showLoadingStatusDialog() {
        // Skips showing when a dialog is already registered under the tag, so repeated calls do
        // not stack spinners.
        if (processDialog == null) {
            val dialog =
                ProgressDialogFragment.buildProgressDialogFragment(R.string.pharmacy_rx_tracker_loading_text, false)
            dialog.show(parentFragmentManager, "ProgressDialog")
            pendingProgressDialog = dialog
        }
    }

    /**
     * Prefers the instance registered in the fragment manager and falls back to the pending one.
     * When neither exists, nothing is dismissed. The pending reference is cleared in every case.
     */
    fun hideLoadingStatusDialog() {
        (processDialog ?: pendingProgressDialog)?.dismiss()
        pendingProgressDialog = null
    }

    fun toggleLoading(isLoading: Boolean) {
        if (isLoading)
            showLoadingStatusDialog()
        else
            hideLoadingStatusDialog()
    }

    /**
     * The empty-state view and the status header stay hidden until the first report decides which
     * of them applies.
     */
    fun initView() {
        requireView().findViewById<RecyclerView>(R.id.pharmacy_rx_tracker_recycler_view).also {
            it.adapter = rxTrackerAdapter
        }

        requireView().findViewById<View>(R.id.pharmacy_rx_tracker_no_prescriptions).also {
            it.visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.pharmacy_rx_tracker_status_header_layout)
            .also {
                it.visibility = View.GONE
            }
    }

    /**
     * Every report first removes the progress dialog, then switches the layout according to the
     * total medication count.
     */
    fun publishReport(report: RxTrackerReport) {
        hideLoadingStatusDialog()

        // A count of zero shows the empty-state message and the status header and hides the list.
        // For example, a report with 3 medications takes the else branch and fills the adapter
        // instead.
        if (report.getTotalMedCount() == 0) {
            requireView().findViewById<View>(R.id.pharmacy_rx_tracker_no_prescriptions).also {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.pharmacy_rx_tracker_status_header_layout)
                .also {
                    it.visibility = View.VISIBLE
                }
            requireView().findViewById<RecyclerView>(R.id.pharmacy_rx_tracker_recycler_view)
                .also {
                    it.visibility = View.GONE
                }

            requireView().findViewById<LinearLayout>(R.id.pharmacy_rx_tracker_status_header_layout)
                .also {
                    it.visibility = View.VISIBLE
                }
        } else {
            requireView().findViewById<View>(R.id.pharmacy_rx_tracker_no_prescriptions).also {
                it.visibility = View.GONE
            }
            // The adapter is loaded before the list is made visible, so the list appears already
            // holding this report's entries.
            rxTrackerAdapter.load(report)
            requireView().findViewById<LinearLayout>(R.id.pharmacy_rx_tracker_status_header_layout)
                .also {
                    it.visibility = View.GONE
                    // The header's icon and label are hidden along with the header layout itself.
                    requireView().findViewById<ImageView>(R.id.pharmacy_rx_tracker_status_header_icon).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.pharmacy_rx_tracker_status_header_label).visibility = View.GONE
                }
            requireView().findViewById<View>(R.id.pharmacy_rx_tracker_no_prescriptions).also {
                it.visibility = View.GONE
            }
            requireView().findViewById<RecyclerView>(R.id.pharmacy_rx_tracker_recycler_view)
                .also {
                    it.visibility = View.VISIBLE
                }
        }
    }
}
