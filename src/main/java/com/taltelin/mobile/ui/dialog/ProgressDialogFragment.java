package com.taltelin.mobile.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobile.fragments.common.AbstractDialogFragment;

/**
 * A dialog with a spinning progress indicator and a message, shown while work runs. Shown in a
 * fragment, it goes under AbstractDialogFragment.DIALOG_TAG, so removeDialogFromFragment closes it.
 */
public class ProgressDialogFragment extends AbstractDialogFragment {

    private static final String EXTRA_MESSAGE = "MESSAGE";
    private static final String EXTRA_MESSAGE_ID = "MESSAGE_ID";

    /**
     * Kept only on this instance; a dialog recreated by the system has none.
     */
    @Nullable
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * A dialog that back and a tap outside do not close.
     */
    @NonNull
    public static ProgressDialogFragment buildProgressDialogFragment(@Nullable String message) {
        return buildProgressDialogFragment(message, false);
    }

    /**
     * @param cancelable whether back and a tap outside close the dialog
     */
    @NonNull
    public static ProgressDialogFragment buildProgressDialogFragment(@Nullable String message,
            boolean cancelable) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    /**
     * @param messageId the message as a string resource
     * @param cancelable whether back and a tap outside close the dialog
     */
    @NonNull
    public static ProgressDialogFragment buildProgressDialogFragment(@StringRes int messageId,
            boolean cancelable) {
        ProgressDialogFragment fragment = buildProgressDialogFragment((String) null, cancelable);
        fragment.requireArguments().putInt(EXTRA_MESSAGE_ID, messageId);
        return fragment;
    }

    /**
     * A dialog that back and a tap outside close, telling the listener when they do.
     */
    @NonNull
    public static ProgressDialogFragment buildProgressDialogFragment(@Nullable String message,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        ProgressDialogFragment fragment = buildProgressDialogFragment(message, true);
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    /**
     * A dialog with a string resource as message that back and a tap outside close, telling the
     * listener when they do.
     */
    @NonNull
    public static ProgressDialogFragment buildProgressDialogFragment(@StringRes int messageId,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        ProgressDialogFragment fragment = buildProgressDialogFragment(messageId, true);
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        Bundle args = requireArguments();
        dialog.setMessage(args.containsKey(EXTRA_MESSAGE_ID)
                ? getString(args.getInt(EXTRA_MESSAGE_ID)) : args.getString(EXTRA_MESSAGE));
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Shows the dialog in the activity under the tag "ProgressDialog", by which the screens that
     * call this find it again to close it.
     */
    public void showIn(@NonNull FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "ProgressDialog");
    }
}
