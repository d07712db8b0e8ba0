/*
 * Abstract screen that hosts BarcodeCaptureFragment and returns a scan to its caller as an
 * activity result. onCreate either gives an existing tagged fragment this activity as its listener
 * or adds a new fragment built with the intent's mode. A scan returns the barcode contents and
 * format name with RESULT_OK. Back, the home button and a null intent all finish with
 * RESULT_CANCELED. onDestroy clears the listener so the fragment no longer calls back into this
 * instance.
 */
package com.taltelin.mobile.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.dynatrace.android.callback.Callback;
import com.fredmeyer.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.util.log.Log;

import me.dm7.barcodescanner.zbar.Result;

public abstract class BarcodeCaptureActivity extends AbstractMenuFragmentActivity implements BarcodeCaptureFragment.ScanResultListener {

    public static final String EXTRA_RESULT = "EXTRA_RESULT";
    public static final String EXTRA_RESULT_FORMAT = "EXTRA_RESULT_FORMAT";
    /**
     * Request code that callers can use when starting this activity for a result.
     */
    public static final int CAPTURE_ACTIVITY_REQUEST_CODE = 202;
    private static final String LOG_TAG = BarcodeCaptureActivity.class.getSimpleName();

    BarcodeCaptureFragment barcodeCaptureFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replaceDrawerIconWithBackButton();
        hideBottomNavigation();

        Intent captureActivityIntent = getIntent();
        if (captureActivityIntent == null) {
            Log.d(LOG_TAG, "Null Intent Finishing.");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String mode = captureActivityIntent.getStringExtra(BarcodeCaptureFragment.EXTRA_MODE);
        BarcodeCaptureFragment existingFragment = (BarcodeCaptureFragment) getSupportFragmentManager().findFragmentByTag(BarcodeCaptureFragment.FRAGMENT_TAG);
        barcodeCaptureFragment = existingFragment;

        // A new fragment receives the intent's mode, which may be null, and this activity as its
        // listener.
        if (barcodeCaptureFragment == null) {
            barcodeCaptureFragment = BarcodeCaptureFragment.buildBarcodeCaptureFragment(mode, BarcodeCaptureActivity.this);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, barcodeCaptureFragment).commit();
        } else {
            barcodeCaptureFragment.setScanResultListener(BarcodeCaptureActivity.this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(barcodeCaptureFragment != null) {
            barcodeCaptureFragment.setScanResultListener(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The enter and exit callbacks bracket the handling in try/finally, so the exit call runs
        // even when the superclass handler throws.
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            switch (item.getItemId()) {
                // The toolbar home button acts as back, because onCreate replaced the drawer icon
                // with a back button.
                case android.R.id.home:
                    this.onBackPressed();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } finally {
            Callback.onOptionsItemSelected_EXIT();
        }
    }

    @Override
    public void onBackPressed() {
        // After the superclass handling, this sets RESULT_CANCELED and finishes explicitly.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and finishes with RESULT_CANCELED without reaching the
        // superclass key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_FOCUS) || (keyCode == KeyEvent.KEYCODE_CAMERA)) {
            // Handle these events so they don't launch the Camera app
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScanResult(Result rawResult) {
        // Returns the decoded text under EXTRA_RESULT and the scanner library's format name, such
        // as "EAN13", under EXTRA_RESULT_FORMAT.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, rawResult.getContents());
        intent.putExtra(EXTRA_RESULT_FORMAT, rawResult.getBarcodeFormat().getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
