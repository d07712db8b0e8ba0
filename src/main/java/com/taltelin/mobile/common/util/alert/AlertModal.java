package com.taltelin.mobile.common.util.alert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.taltelin.mobile.R;
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity;

/**
 * Alert modal builder class.
 */
public class AlertModal {

    /**
     * Builds UI for disclaimer that clicklist prices are just estimates.
     *
     * @param context - the context of modal.
     * @return the dialog to display
     */
    public static AlertDialog buildPriceDisclaimerAlertDialog(final Context context, boolean showFAQButton) {
        // Passing null gives the OK button no extra action; tapping it only dismisses the dialog.
        AlertDialog.Builder builder = buildAlertDialogWithPositiveCallback(
                context,
                R.string.common_estimated_price_disclaimer_title,
                R.string.common_estimated_price_disclaimer_text,
                R.string.common_ok_got_it,
                null);

        // The FAQ button is added only on request, in the neutral slot so it sits beside OK
        // instead of replacing it.
        if (showFAQButton) {
            builder.setNeutralButton(R.string.checkout_view_faqs, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the pickup FAQ topic using the context the dialog was built with.
                    context.startActivity(
                            FaqDetailFragmentActivity.Companion.buildFaqDetailIntent(
                                    context,
                                    context.getString(R.string.faq_topic_clicklist_pickup),
                                    true,
                                    null));
                }
            });
        }

        return builder.create();
    }

    /**
     * Builds a basic modal with the specified message. User can press OKAY to dismiss the modal.
     *
     * @param context - The context of modal.
     * @param title - The title of modal.
     * @param message - The contents of the modal.
     * @param buttonText - The okay button text.
     * @param onClickListener - The listener to call when the button is clicked.
     */
    public static AlertDialog.Builder buildAlertDialogWithPositiveCallback(final Context context, int title,
            int message, int buttonText, DialogInterface.OnClickListener onClickListener) {
        // Returns the builder rather than a dialog so callers can add more buttons before calling
        // create(). Title, message and button text are string resource ids.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, onClickListener);
    }


    /**
     * Builds a basic modal with the specified message. User can press OKAY to dismiss the modal.
     *
     * @param context - The context of modal.
     * @param message - The contents of the modal.
     * @param okButtonText - The okay button id.
     * @param onClickListener - The listener to call when the ok button is clicked.
     * @param cancelButtonText - The cancel button id.
     */
    public static AlertDialog.Builder buildAlertDialogWithPositiveAndNegativeButtonWithoutTitle(
            final Context context, int message, int okButtonText,
            DialogInterface.OnClickListener onClickListener,
            int cancelButtonText) {

        // The cancel button has no listener, so tapping it only dismisses.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okButtonText, onClickListener)
                .setNegativeButton(cancelButtonText, null);
    }

}
