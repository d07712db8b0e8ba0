/*
 * Camera fragment that scans barcodes with LegacyBarcodeScannerView and forwards each result to a
 * listener. The mode argument from buildBarcodeCaptureFragment selects the accepted formats in
 * onCreate, and onCreateView hands them to the scanner view. onResume starts the camera and
 * preview, and onPause and onDestroy stop it. Each scan beeps or vibrates through BeepManager,
 * notes activity on the InactivityTimer and records its time. restartScanner uses that time to
 * wait BARCODE_SCANNER_WAIT_TIME after the last scan before reopening the preview. The listener is
 * held weakly.
 */
package com.taltelin.mobile.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.scanner.common.LegacyBarcodeScannerView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;

public class BarcodeCaptureFragment extends AbstractFragment implements LegacyBarcodeScannerView.ResultHandler {
    public static final String EXTRA_MODE = "EXTRA_MODE";

    public static final String MODE_QR = "MODE_QR";
    public static final String MODE_SHOPPER_CARD = "MODE_SHOPPER_CARD";
    public static final String MODE_PRODUCT = "MODE_PRODUCT";
    public static final String MODE_PRESCRIPTION = "MODE_PRESCRIPTION";

    public static final String FRAGMENT_TAG = "BarcodeCaptureFragment";

    /**
     * Milliseconds that must pass after a scan before restartScanner reopens the preview.
     */
    public static final long BARCODE_SCANNER_WAIT_TIME = 2000;

    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private LegacyBarcodeScannerView zBarScannerView;
    /**
     * Set in onCreate from the mode argument and passed to the scanner view in onCreateView, so
     * onCreate must run first.
     */
    private List<BarcodeFormat> decodeFormats;

    /**
     * Held weakly so the fragment does not keep the listener from being garbage collected. The
     * referent can be cleared at any time, which handleScanResult checks before calling it.
     */
    private WeakReference<ScanResultListener> scanResultListener;

    /**
     * This Fragment is Used for 4 modes: QR, Shopper Card, Product and Prescription.
     * The mode is passed through the arguments.
     *
     * @param mode one of the MODE_ constants
     * @return BarcodeCaptureFragment
     */
    public static BarcodeCaptureFragment buildBarcodeCaptureFragment(String mode, ScanResultListener scanResultListener) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MODE, mode);

        BarcodeCaptureFragment barcodeCaptureFragment = new BarcodeCaptureFragment();
        barcodeCaptureFragment.setArguments(args);
        barcodeCaptureFragment.setScanResultListener(scanResultListener);
        return barcodeCaptureFragment;
    }

    /**
     * Even a null listener is wrapped, so the reference itself is non-null after any call. A null
     * referent simply stops delivery.
     */
    public void setScanResultListener (ScanResultListener scanResultListener) {
        this.scanResultListener = new WeakReference<>(scanResultListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while the scanner is shown, by adding the flag to the host
        // activity's window.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity(), getTaltelinContext());


        Bundle args = getArguments();
        if (args != null) {
            String mode = args.getString(EXTRA_MODE);
            // A missing mode falls back to MODE_PRODUCT. An unknown mode gets the same product
            // format list through the default branch.
            mode = mode != null ? mode : MODE_PRODUCT;
            switch (mode) {
                case MODE_QR:
                    // Example: MODE_QR accepts only QR codes, MODE_SHOPPER_CARD only EAN-13 and
                    // MODE_PRESCRIPTION only Code 128, while product mode accepts seven linear
                    // formats.
                    decodeFormats = Collections.singletonList(BarcodeFormat.QRCODE);
                    break;
                case MODE_SHOPPER_CARD:
                    decodeFormats = Collections.singletonList(BarcodeFormat.EAN13);
                    break;
                case MODE_PRODUCT:
                    decodeFormats = Arrays.asList(BarcodeFormat.UPCA, BarcodeFormat.UPCE, BarcodeFormat.I25, BarcodeFormat.CODE128,
                            BarcodeFormat.EAN13, BarcodeFormat.DATABAR, BarcodeFormat.DATABAR_EXP);
                    break;
                case MODE_PRESCRIPTION:
                    decodeFormats = Collections.singletonList(BarcodeFormat.CODE128);
                    break;
                default:
                    decodeFormats = Arrays.asList(BarcodeFormat.UPCA, BarcodeFormat.UPCE, BarcodeFormat.I25, BarcodeFormat.CODE128,
                            BarcodeFormat.EAN13, BarcodeFormat.DATABAR, BarcodeFormat.DATABAR_EXP);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.barcode_capture_fragment, container, false);
        zBarScannerView = root.findViewById(R.id.zbar_view);
        zBarScannerView.setFormats(decodeFormats);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // restart vibrate and beep manager features; the user may have changed the settings
        beepManager.updatePrefs();

        inactivityTimer.onResume();

        // The camera is reopened on every resume because onPause stops it. The handler is set
        // first, then the camera, flash and focus, then the preview.
        zBarScannerView.setResultHandler(this);
        zBarScannerView.startCamera();
        zBarScannerView.setFlash(false);
        zBarScannerView.setAutoFocus(true);
        zBarScannerView.startScanPreview();

    }

    @Override
    public void onPause() {
        super.onPause();
        inactivityTimer.onPause();

        // Releases the camera while the fragment is paused. onResume starts it again.
        zBarScannerView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inactivityTimer.shutdown();
        zBarScannerView.stopCamera();
    }

    @Override
    public void handleScanResult(@NonNull Result rawResult) {
        // Order of handling: reset the inactivity timer, give feedback, deliver to the listener if
        // it is still reachable, then record the time that restartScanner waits from.
        inactivityTimer.onActivity();

        beepManager.playBeepSoundAndVibrate();

        if(scanResultListener != null && scanResultListener.get() != null) {
            scanResultListener.get().onScanResult(rawResult);
        }

        // Recorded after the listener returns, so the wait in restartScanner counts from the end
        // of delivery.
        lastScan = System.currentTimeMillis();

    }

    /**
     * Renames a scanner format name through fixed cases, for example "UPCA" to "UPC_A" and "I25"
     * to "ITF". Both DataBar variants become "GS1_DATABAR". A name with no case, such as "QRCODE",
     * is returned unchanged.
     */
    public static String mapFormatToCFICFormat(BarcodeFormat format) {
        String cfic = format.getName();
        String mapped;

        switch (cfic) {
            case "UPCA":
                mapped = "UPC_A";
                break;
            case "UPCE":
                mapped = "UPC_E";
                break;
            case "I25":
                mapped = "ITF";
                break;
            case "CODE128":
                mapped = "CODE_128";
                break;
            case "EAN13":
                mapped = "EAN_13";
                break;
            case "DATABAR":
            case "DATABAR_EXP":
                mapped = "GS1_DATABAR";
                break;
            default:
                mapped = cfic;
        }

        return mapped;
    }

    /**
     * Time in milliseconds of the last handled scan. It is 0 before any scan, so the first restart
     * computes a negative remainder and does not wait.
     */
    private long lastScan;
    /**
     * Runs on a new thread so the sleep does not block the caller, and startScanPreview is then
     * called from that thread. Example: a restart 500 ms after a scan sleeps 1500 ms, while one
     * 3000 ms after gets a negative remainder and restarts at once.
     */
    public void restartScanner() {
        new Thread(new Runnable() {
            public void run() {
                // Don't allow more than 1 scan in the WAIT TIME
                long waitTimeLeft = BARCODE_SCANNER_WAIT_TIME - (System.currentTimeMillis() - lastScan);
                if(waitTimeLeft > 0) {
                    try {
                        Thread.sleep(waitTimeLeft);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // This allows the camera to open again.
                zBarScannerView.startScanPreview();
            }
        }).start();
    }

    /**
     * Delegates straight to the scanner view, so it works only after onCreateView has set that
     * view.
     */
    public void resetScannerPreview(){
        zBarScannerView.resetScannerPreview();
    }


    /**
     * Implemented by the host to receive each decoded result.
     */
    public interface ScanResultListener {
        public void onScanResult(Result result);
    }
}
