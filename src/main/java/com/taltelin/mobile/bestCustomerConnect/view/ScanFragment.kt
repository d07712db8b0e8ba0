/*
 * Hosts a QR scanner as a child fragment and hands each scanned value to the activity-scoped view
 * model for authentication. It then reacts to the view model's scan status: a successful scan
 * opens the returned URL through an ACTION_VIEW intent, and an error shows a dialog whose OK
 * button restarts the scanner. Camera permission is requested in onActivityCreated before the
 * scanner child is found or added. Once the user answers, a grant resets the scanner preview and a
 * refusal shows a snackbar.
 */
package com.taltelin.mobile.bestCustomerConnect.view

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.barcode.BarcodeCaptureFragment
import com.taltelin.mobile.bestCustomerConnect.model.ScanStatus
import com.taltelin.mobile.bestCustomerConnect.viewmodel.BestCustomerConnectViewModel
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.databinding.BestCustomerConnectScanCodeFragmentBinding
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import com.taltelin.mobile.util.permission.PermissionUtil
import javax.inject.Inject
import me.dm7.barcodescanner.zbar.Result

class ScanFragment : AbstractFragment(), BarcodeCaptureFragment.ScanResultListener {

    private var binding: BestCustomerConnectScanCodeFragmentBinding? = null
    private var barcodeCaptureFragment: BarcodeCaptureFragment? = null

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The instance is scoped to the host activity, so fragments in the same activity share this
     * view model and its LiveData.
     */
    private val viewModel: BestCustomerConnectViewModel by activityViewModels { viewModelFactory }

    companion object {
        /**
         * onRequestPermissionsResult handles only this request code and passes every result on to
         * super.
         */
        private const val REQUEST_CAMERA_CODE = 1
        private const val REPLACE_BANNER_NAME = "#{banner.name}"
        const val ERROR_SCANNING = "unable to scan"
        const val NO_RESPONSE = "-1"
        const val SCAN_ITEM_INDEX = 1
        const val NO_RELEVANT_VALUE = "no relevant value"
        val PAGE_TITLE = R.string.best_customer_connect_scan_code_title
        fun newInstance() = ScanFragment()
    }

    @Inject
    lateinit var applicationEnvironmentComponent: ApplicationEnvironmentComponent
    @Inject
    lateinit var taltelinBanner: TaltelinBanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics are sent in onCreate, so they fire once per fragment instance and not again
        // when only the view is recreated.
        viewModel.sendInitAppScenarioAnalytics(AnalyticsPageName.BestCustomerConnect.ScanCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.best_customer_connect_scan_code_fragment, container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The permission request is made before the scanner exists. A later grant reaches
        // onRequestPermissionsResult, which resets the preview of the scanner that loadFragment
        // attaches here.
        checkCameraPermissions()
        loadFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadLastScan()
        // The observer is tied to viewLifecycleOwner, so it is removed with the view and does not
        // pile up when the view is recreated. Statuses other than Successful and Error are
        // ignored.
        viewModel.scanStatus.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ScanStatus.Successful -> launchIntent(it.url)
                is ScanStatus.Error -> urlAuthenticateFailureAction()
                else -> {
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The null check skips the restart when no scanner has been attached yet.
        if (barcodeCaptureFragment != null) {
            restartScanner()
        }
    }

    private fun loadLastScan() {
        viewModel.lastScanItem.observe(viewLifecycleOwner, LoadLastScanObserver(this))
    }

    /**
     * The scan id is turned into a deep-link URL by the view model and opened through the same
     * ACTION_VIEW path as a successful scan.
     */
    internal fun launchIntentForInAppLink(scanUrlId: String) {
        launchIntent(viewModel.getInAppDeepLinkUrl(scanUrlId))
    }

    private fun loadFragment() {
        // The scanner is this fragment's child, so it is looked up where createBarcodeCaptureFragment
        // adds it.
        val fragmentByTag = childFragmentManager.findFragmentByTag("BarcodeCaptureFragment") as BarcodeCaptureFragment?

        // Reuse an existing scanner fragment, otherwise add a new one
        barcodeCaptureFragment = fragmentByTag?.apply {
            // A restored child is pointed back at this instance so that its results reach the
            // current fragment.
            setScanResultListener(this@ScanFragment)
        } ?: createBarcodeCaptureFragment()
    }

    private fun createBarcodeCaptureFragment(): BarcodeCaptureFragment {
        // The scanner is built in QR mode, with this fragment as its result listener.
        val barcodeCaptureFragment = BarcodeCaptureFragment.buildBarcodeCaptureFragment(
            "MODE_QR", this
        )
        // The tag must match the lookup in loadFragment. Without it, every activity recreation
        // would add another scanner to the container.
        childFragmentManager.beginTransaction().add(R.id.scanning_fragment, barcodeCaptureFragment, "BarcodeCaptureFragment").commit()
        return barcodeCaptureFragment
    }

    private fun checkCameraPermissions() {
        if (!PermissionUtil.checkPermissionsGranted(requireContext(), Manifest.permission.CAMERA)) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CAMERA_CODE -> {
                // An empty grantResults means the request was interrupted. Index 0 is the camera,
                // because only that permission is requested.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    barcodeCaptureFragment?.resetScannerPreview()
                } else {
                    PermissionUtil.showSnackForCamera(requireContext(), activity, activity?.findViewById(android.R.id.content), R.color.colorAccent)
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onScanResult(result: Result?) {
        // The string template turns a null result or null contents into the literal text "null",
        // which is still sent for authentication.
        takeScanAction("${result?.contents}")
    }

    private fun takeScanAction(url: String) {
        // The error text is null when the fragment has no context at that moment.
        viewModel.checkScanAuthentication(url, context?.getString(R.string.error_scan_text))
    }

    private fun urlAuthenticateFailureAction() {
        AlertDialogFragment
            .alertDialogFragment(getString(R.string.ok_btn),
                getString(R.string.error_scan_text))
            .withTitle(getString(R.string.oops))
            .withCancelable(false)
            .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {

                // The dialog cannot be cancelled, so only the positive button leads back to
                // scanning.
                override fun onClick(dialogId: Int, which: Int) {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        restartScanner()
                    }
                }
            }, 0)
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    private fun restartScanner() {
        barcodeCaptureFragment?.restartScanner()
    }

    private fun launchIntent(url: String) {
        // If no installed app can handle the parsed URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
