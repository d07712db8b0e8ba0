/*
 * Hosts a ZBar-based scanner view. It keeps the screen on, asks for the camera permission and
 * passes each decoded barcode to a listener held by weak reference. The camera is set up on every
 * resume and stopped on pause and destroy. Scanning itself starts only after a one-second
 * coroutine delay. After a result the host calls restartScannerPreview to resume or
 * stopScannerPreview to halt. A denied permission shows a dialog that either opens the app's
 * system settings or reports the denial. The newInstance arguments set the instruction text and
 * whether only CODE128 is decoded.
 */
package com.taltelin.mobile.scanner.ui

import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.scanner.R
import com.taltelin.mobile.scanner.common.LegacyBarcodeScannerView
import com.taltelin.mobile.scanner.util.CameraUtil
import com.taltelin.mobile.scanner.util.SBGBeepManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.dm7.barcodescanner.zbar.BarcodeFormat
import me.dm7.barcodescanner.zbar.Result

/**
 * Fragment that hosts the barcode scanner.
 */
class BarcodeScannerFragment : Fragment(),
  LegacyBarcodeScannerView.ResultHandler {

  /**
   * The first read needs the fragment's view to exist, so this must not be touched before
   * onCreateView. The barcode formats are chosen on the first read for each fragment view, from
   * the TRANSFER_TO_SCO_KEY argument.
   */
  private var scannerViewRoot: View? = null
  /**
   * Holds the scanner resolved from scannerViewRoot, so the last one found is still reachable once
   * the fragment's view is gone.
   */
  private var cachedScannerView: LegacyBarcodeScannerView? = null

  private val scannerView: LegacyBarcodeScannerView?
    get() {
      // With no view, as after the view is destroyed and before onDestroy, the last resolved
      // scanner is returned; it is null before the first inflation.
      val root = view ?: return cachedScannerView
      if (root !== scannerViewRoot) {
        scannerViewRoot = root
        // If the layout has no such id, the cache becomes null but the root is still recorded, so
        // the lookup is not retried for that same view.
        cachedScannerView = root.findViewById<LegacyBarcodeScannerView?>(
          R.id.barcode_scanner_view
        )?.also {
          it.setFormats(
            setupFormats((arguments?.getBoolean(TRANSFER_TO_SCO_KEY, false)) ?: false)
          )
        }
      }
      return cachedScannerView
    }

  private var beepManager: SBGBeepManager? = null
  /**
   * Wall-clock milliseconds of the latest result, zero until the first scan; restartScanner
   * measures its wait from it.
   */
  private var lastScan: Long = 0
  /**
   * If the listener has been collected, results and denials are dropped without notice.
   */
  private var scanResultListener: WeakReference<ScanResultListener>? = null
  private var instructionalText: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val requireActivity = requireActivity()
    val window = requireActivity.window
    // The flag goes on the activity's window, so it covers the whole activity, not just this
    // fragment.
    if (window != null) window.addFlags(
      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    )
    // The prompt is issued before any view exists; the answer arrives in
    // onRequestPermissionsResult.
    promptForSystemCameraPermissions()
    arguments?.let {
      this.instructionalText = it.getString(INSTRUCTION_TEXT)
    }
  }

  private fun promptForSystemCameraPermissions() {
    val requireActivity = requireActivity()
    val checkPermissionsGranted = CameraUtil.checkPermissionsGranted(
      requireActivity, Manifest.permission.CAMERA
    )
    if (!checkPermissionsGranted) {
      requestPermissions(
        arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE
      )
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(
      R.layout.fragment_barcode_scanner,
      container,
      false
    )
  }

  /**
   * The handler is set before startCamera so decoded results route here; the decoding itself waits
   * for scheduleToStartScanner.
   */
  private fun initializeScannerCamera() {
    setUpInstructionalTextLayout()
    beepManager?.updatePrefs()
    scannerView?.setResultHandler(this)
    scannerView?.startCamera()
    scannerView?.setFlash(false)
    scannerView?.setAutoFocus(true)
    scheduleToStartScanner()
  }

  private fun setUpInstructionalTextLayout() {
    instructionalText?.let {
      scannerView?.setUpInstructionalText(true, it)
    }
  }

  /**
   * Runs in lifecycleScope, so a pending start is cancelled if the fragment is destroyed during
   * the delay.
   */
  private fun scheduleToStartScanner() = lifecycleScope.launch {
    delay(BARCODE_SCANNER_WAIT_TIME)
    scannerView?.startScanPreview()
  }

  override fun onResume() {
    super.onResume()
    initializeScannerCamera()
    // The beep manager is only created after the camera is initialised, so on the first resume the
    // updatePrefs call there finds it null and skips it. The previous manager's player is released.
    beepManager?.release()
    beepManager = SBGBeepManager(requireActivity())
  }

  override fun onPause() {
    super.onPause()
    // Releases the camera whenever the fragment leaves the foreground; onResume acquires it again.
    scannerView?.stopCamera()
  }

  override fun onDestroy() {
    super.onDestroy()
    scannerView?.stopCamera()
    beepManager?.release()
  }

  /**
   * Called by the scanner view for each decoded result, which beeps before the listener sees it.
   */
  override fun handleScanResult(scanResult: Result) {
    beepManager?.playBeepSoundAndVibrate()
    scanResultListener?.get()?.onScanResult(scanResult)
    lastScan = System.currentTimeMillis()
  }

  /**
   * Setter for scanResultListener.
   * @param listener
   */
  fun setScanResultListener(listener: ScanResultListener) {
    this.scanResultListener = WeakReference(listener)
  }

  private fun restartScanner() = lifecycleScope.launch {
    // Example: a scan at 10000 and a restart at 10300 wait 700 ms; a restart at 11500 gives -500,
    // so delay returns at once. With the extra second in scheduleToStartScanner, scanning resumes
    // at least two seconds after the last scan.
    val delayTime: Long = 1000 - (System.currentTimeMillis() - lastScan)
    delay(delayTime)

    beepManager?.updatePrefs()
    scheduleToStartScanner()
  }

  /**
   * The preview and focus return immediately, while decoding waits for both restartScanner delays.
   */
  fun restartScannerPreview() {
    scannerView?.showCameraPreview()
    scannerView?.setAutoFocus(true)
    restartScanner()
  }

  private fun resetScannerPreview() {
    scannerView?.resetScannerPreview()
  }

  fun stopScannerPreview() {
    scannerView?.stopCameraPreview()
    scannerView?.stopScanPreview()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
      // An empty result array, as when the request is interrupted, counts as a denial and shows
      // the dialog.
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        resetScannerPreview()
      } else showCameraMandatoryPermission()
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // Only a cancelled return from settings reports a denial; any other result code is ignored
    // here.
    if (requestCode == CAMERA_PERMISSIONS_SETTINGS && resultCode == RESULT_CANCELED) {
      onPermissionDeniedOrCancelled()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  private fun showCameraMandatoryPermission() {
    // Without an attached activity no dialog is shown and the listener is not told.
    val currentActivity = activity ?: return
    val alertDialog = AlertDialog.Builder(currentActivity)
      .setTitle(getString(R.string.mandatory_permission_title))
      .setMessage(getString(R.string.mandatory_permission_message))
      .setPositiveButton(
        getString(R.string.mandatory_permission_positive_button_text)
      ) { _, _ ->
        val intent = Intent().apply {
          action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
          data = Uri.fromParts(
            PACKAGE_SCHEME,
            currentActivity.packageName,
            null
          )
        }
        // Started from the fragment, so the result returns to this fragment's onActivityResult
        // with CAMERA_PERMISSIONS_SETTINGS.
        startActivityForResult(
          intent,
          CAMERA_PERMISSIONS_SETTINGS
        )
      }
      .setNegativeButton(
        getString(R.string.mandatory_permission_negative_button_text)
      ) { dialog, _ ->
        // Notify the listener that the camera permission was denied.
        onPermissionDeniedOrCancelled()
        dialog.dismiss()
      }
      .setCancelable(false).create()

    // The dialog cannot be dismissed by back or an outside tap, so one of its two buttons must be
    // chosen.
    alertDialog.show()
  }

  private fun onPermissionDeniedOrCancelled() {
    scanResultListener?.get()?.onPermissionDenied()
  }

  /**
   * Both callbacks are reached only through the weak reference in scanResultListener.
   */
  interface ScanResultListener {
    fun onScanResult(result: Result)

    fun onPermissionDenied()
  }

  companion object {
    const val FRAGMENT_SCANNER_TAG = "ScannerFragment"
    const val INSTRUCTION_TEXT = "ScannerInstruction"
    /**
     * Kept apart from CAMERA_PERMISSIONS_SETTINGS (22) so the permission answer and the return
     * from settings are told apart.
     */
    const val CAMERA_PERMISSION_REQUEST_CODE = 28
    const val BARCODE_SCANNER_WAIT_TIME = 1000L
    const val PACKAGE_SCHEME = "package"
    const val CAMERA_PERMISSIONS_SETTINGS = 22
    const val TRANSFER_TO_SCO_KEY = "IsTransferToSco"

    /**
     * Creates a fragment instance of {@link BarcodeScannerFragment}
     * @param listener the result handler of the barcode scanner fragment
     * @param isTransferToSco Boolean telling the scanner to handle transfer to SCO cases
     */
    @JvmStatic
    fun newInstance(
      listener: ScanResultListener,
      isTransferToSco: Boolean = false,
      instructionText: String? = null
    ): BarcodeScannerFragment =
      BarcodeScannerFragment().also {
        // The arguments survive fragment recreation, but the listener is only a field; after
        // recreation it stays null until setScanResultListener is called again.
        it.arguments = Bundle().apply {
          putBoolean(TRANSFER_TO_SCO_KEY, isTransferToSco)
          putString(INSTRUCTION_TEXT, instructionText)
        }
        it.setScanResultListener(listener)
      }

    /**
     * Builds a new list on each call: CODE128 alone for transfer to SCO, otherwise seven formats,
     * CODE128 among them.
     */
    @JvmStatic
    fun setupFormats(isTransferToSco: Boolean): List<BarcodeFormat> = ArrayList<BarcodeFormat>().apply {
      if (isTransferToSco) {
        add(BarcodeFormat.CODE128)
      } else {
        add(BarcodeFormat.UPCA)
        add(BarcodeFormat.UPCE)
        add(BarcodeFormat.I25)
        add(BarcodeFormat.CODE128)
        add(BarcodeFormat.EAN13)
        add(BarcodeFormat.DATABAR)
        add(BarcodeFormat.DATABAR_EXP)
      }
    }
  }
}
