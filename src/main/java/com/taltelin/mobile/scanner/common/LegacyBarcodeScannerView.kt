package com.taltelin.mobile.scanner.common

import android.content.Context
import android.hardware.Camera
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.VisibleForTesting
import me.dm7.barcodescanner.zbar.BarcodeFormat
import me.dm7.barcodescanner.zbar.Result
import net.sourceforge.zbar.Image
import net.sourceforge.zbar.ImageScanner

/**
 * Legacy zBar barcode scanning view
 */
class LegacyBarcodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LegacyScannerView(context, attrs, defStyleAttr) {

    private var formats: List<BarcodeFormat>? = null

    private var scanner: ImageScanner? = null

    private var resultHandler: ResultHandler? = null

    /**
     * Starts true, so no frame is scanned until startScanPreview is called.
     */
    private var skipPreviewFrame = true

    /**
     * Data read in the last scanned frame. A result is reported only when the next scanned frame
     * reads the same data, ignoring case.
     */
    private var tempBarcode = ""

    init {
        // Loaded before setUpScanner creates the ImageScanner in this constructor.
        System.loadLibrary("iconv")
        setUpScanner()
    }

    /**
     * Class which implements handleScanResult(Result rawResult) that will be called after a successful barcode scan
     *
     * [see zbar.Result]
     */
    interface ResultHandler {
        fun handleScanResult(scanResult: Result)
    }

    /**
     * Setting up zBar scanner with config settings. Settings are on zbar.h (constant values for IMAGE_SCANNER config)
     */
    private fun setUpScanner() {
        val scanner = ImageScanner()
        scanner.setConfig(0, 256, 3)
        scanner.setConfig(0, 257, 3)
        scanner.setConfig(0, 0, 0)
        scanner.setConfig(0, 64, 400)
        // Enables each format from getFormats. With no formats set, the default list from
        // setUpBarcodeFormats is used.
        for (format in this.getFormats()) {
            scanner.setConfig(format.id, 0, 1)
        }
        this.scanner = scanner
    }

    /**
     * Called for each camera frame. A barcode is only reported once the same data has been read
     * in two consecutive frames; otherwise the read data is remembered and the next frame is scanned.
     *
     * [see StartScanPreview]
     *
     * @param data for incoming camera frame
     * @param camera object
     */

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (!skipPreviewFrame) {
            // Reset before scanning, so each enabled frame is scanned at most once. Only
            // startScanPreview turns it back on, so scanning stays off after a reported result
            // until the caller starts it again.
            skipPreviewFrame = true
            if (camera != null) {
                val parameters = camera.parameters
                val size = parameters?.previewSize
                val width = size?.width
                val height = size?.height
                var image: Image? = null
                if (width != null && height != null) {
                    image = Image(width, height, "Y800")
                    image.setData(data)
                }
                val barcodeDetectStatus = scanner?.scanImage(image)
                if (barcodeDetectStatus != 0) {
                    val symSet = scanner?.results
                    val rawResult = Result()
                    if (symSet != null) {
                        for (sym in symSet) {
                            val symData = sym.data
                            // Example: frame one reads "A", which is stored and another frame is
                            // requested. Frame two reads "A" again and it is reported. An empty
                            // read never matches, and it overwrites tempBarcode.
                            if (!TextUtils.isEmpty(symData) && symData.equals(tempBarcode, true)) {
                                val missedScan = checkIfMissedScan(symData)
                                // An empty string from checkIfMissedScan means there is no
                                // mapping, so the read data is used.
                                rawResult.contents = if (!TextUtils.isEmpty(missedScan)) missedScan else symData
                                rawResult.barcodeFormat = BarcodeFormat.getFormatById(sym.type)
                                resultHandler?.handleScanResult(rawResult)
                                // Only the first matching symbol in a frame is reported.
                                break
                            } else {
                                tempBarcode = symData
                                startScanPreview()
                            }
                        }
                    }
                } else {
                    // No barcode was found in this frame, so scanning is turned back on for the
                    // next one.
                    startScanPreview()
                }
            }
        }
        // Request the next frame regardless of the scan result.
        camera?.setOneShotPreviewCallback(this)
    }

    /**
     * Set the barcode formats to scan and reconfigure the scanner
     */
    fun setFormats(formats: List<BarcodeFormat>) {
        this.formats = formats
        // The scanner is rebuilt so the new format list takes effect; the previous ImageScanner is
        // replaced.
        setUpScanner()
    }

    /**
     * Set the result handler of scanner object
     */
    fun setResultHandler(resultHandler: ResultHandler) {
        this.resultHandler = resultHandler
    }

    /**
     * Enable onPreviewFrame callback
     *
     * [see OnPreviewFrame]
     */
    fun startScanPreview() {
        skipPreviewFrame = false
    }

    /**
     * Disable onPreviewFrame callback
     *
     * [see OnPreviewFrame]
     */
    fun stopScanPreview() {
        skipPreviewFrame = true
    }

    /**
     * Get formats dynamically defined by implementing app
     *
     * return formats or setUpBarcodeFormats
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getFormats(): Collection<BarcodeFormat> {
        return formats ?: setUpBarcodeFormats()
    }

    /**
     * Supported barcode formats
     *
     * return formats
     *
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setUpBarcodeFormats(): Collection<BarcodeFormat> {
        val formats = ArrayList<BarcodeFormat>()
        formats.add(BarcodeFormat.UPCA)
        formats.add(BarcodeFormat.UPCE)
        formats.add(BarcodeFormat.I25)
        formats.add(BarcodeFormat.CODE128)
        formats.add(BarcodeFormat.EAN13)
        formats.add(BarcodeFormat.DATABAR)
        formats.add(BarcodeFormat.DATABAR_EXP)
        return formats
    }

    /**
     * Hashmap the barcode mapping
     */
    @Suppress("MagicNumber")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getRandomBarcode(): HashMap<String, String> {
        val randomBarcode = HashMap<String, String>()
        randomBarcode["115156700800"] = "715756100200"
        randomBarcode["115756700200"] = "715756100200"
        randomBarcode["715756100800"] = "715756100200"
        randomBarcode["9287039006604"] = "812049006604"
        return randomBarcode
    }

    /**
     * Check for barcodes that zBar reads differently from the expected value.
     * Returns the mapped barcode from getRandomBarcode if there is one, otherwise an empty string.
     * @param barcode
     * @return mappedBarcode
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun checkIfMissedScan(barcode: String): String? {
        // The map is rebuilt on every call.
        val randomBarcode = getRandomBarcode()
        return if (randomBarcode.containsKey(barcode)) {
            // The key was checked above, so this lookup is never null.
            randomBarcode[barcode]!!
        } else {
            ""
        }
    }
}
