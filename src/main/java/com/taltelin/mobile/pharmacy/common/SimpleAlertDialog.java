package com.taltelin.mobile.pharmacy.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.taltelin.mobile.R;

/**
 * A plain alert with a title, a message and one or two buttons; the buttons report to the host.
 */
public class SimpleAlertDialog {

    /**
     * Told which button was tapped; without a host the buttons only close the dialog.
     */
    public interface SimpleAlertDialogHost {
        void alertButtonPositiveClick(DialogInterface dialog, Bundle data);

        void alertButtonNegativeClick(DialogInterface dialog, Bundle data);
    }

    @Nullable
    private SimpleAlertDialogHost host;

    @Nullable
    public SimpleAlertDialogHost getHost() {
        return host;
    }

    public void setHost(@Nullable SimpleAlertDialogHost host) {
        this.host = host;
    }

    /**
     * @param positiveText the positive button's text, or 0 for "OK"
     * @param negativeText the negative button's text, or 0 for "Cancel"
     */
    public AlertDialog buildTwoButtonDialog(@NonNull Context context, @StringRes int titleText,
            String message, @StringRes int positiveText, @StringRes int negativeText) {
        return new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(message)
                .setPositiveButton(positiveText != 0 ? positiveText : R.string.common_ok,
                        (dialog, which) -> positive(dialog))
                .setNegativeButton(negativeText != 0 ? negativeText : R.string.common_cancel,
                        (dialog, which) -> negative(dialog))
                .create();
    }

    /**
     * @param buttonText the only button's text, or 0 for "OK"
     */
    public AlertDialog buildOneButtonDialog(@NonNull Context context, @StringRes int titleText,
            String message, @StringRes int buttonText) {
        return new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(message)
                .setPositiveButton(buttonText != 0 ? buttonText : R.string.common_ok,
                        (dialog, which) -> positive(dialog))
                .create();
    }

    private void positive(DialogInterface dialog) {
        if (host != null) {
            host.alertButtonPositiveClick(dialog, null);
        } else {
            dialog.dismiss();
        }
    }

    private void negative(DialogInterface dialog) {
        if (host != null) {
            host.alertButtonNegativeClick(dialog, null);
        } else {
            dialog.dismiss();
        }
    }
}
