package com.taltelin.mobile.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Dialog fragment that replaces androids default dialog.
 */
public class AntiMaterialDialogFragment extends AbstractDialogFragment {

    /**
     * Common dialog tag to use if expecting a response.
     */
    public static final String DIALOG_TAG_WITH_LISTENER = "AntiMaterialDialogWithListener";
    /**
     * Common dialog tag to use if expecting no response at all.
     */
    public static final String DIALOG_TAG_NO_LISTENER = "AntiMaterialDialogNoListener";

    /**
     * ID representing the negative button click.
     */
    public static final int NEGATIVE_BUTTON = -1;

    /**
     * ID representing the positive button click.
     */
    public static final int POSITIVE_BUTTON = 1;

    private static final String LOG_TAG = "AntiMaterialDialogFragment";

    private static final String EXTRA_TITLE_STRING = "TITLE_STRING";
    private static final String EXTRA_NEGATIVE_BUTTON_STRING = "NEGATIVE_BUTTON_STRING";
    private static final String EXTRA_MESSAGE_STRING = "MESSAGE_STRING";
    private static final String EXTRA_POSITIVE_BUTTON_STRING = "POSITIVE_BUTTON_STRING";
    private static final String EXTRA_CANCELABLE = "CANCELABLE";
    private static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";

    private TextView title;
    private TextView message;

    private Button positive;
    private Button negative;

    /**
     * Read from arguments in onViewCreated; the click handlers read it at click time.
     */
    private int requestCode;

    /**
     * Kept only on this instance, not in the arguments. A fragment recreated by the system has no
     * listener, and its buttons only dismiss.
     */
    private DialogClickListener listener;

    /**
     * Interface representing the response from the dialog.
     */
    public interface DialogClickListener {
        /**
         * Called when a dialog is clicked.
         *
         * @param requestId the id that identifies this object.
         * @param clickId - representing the button clicked.
         */
        void onClick(int requestId, int clickId);
    }

    /**
     * Static method for Builder instance
     * 
     * @param positiveButtonTxt
     *            Positive button text
     * @param message
     *            Message associated with dialog
     * @return builder object
     */
    @NonNull
    public static Builder builder(@NonNull String positiveButtonTxt,
            @NonNull String message) {
        return new Builder(positiveButtonTxt, message);
    }

    /**
     * Creates a new AntiMaterialDialogFragment
     * 
     * @return anti-materialized dialog
     */
    private static AntiMaterialDialogFragment buildFragment() {
        // Private, so instances come from Builder, which always sets arguments; onViewCreated
        // reads getArguments() without a null check.
        return new AntiMaterialDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.antimaterial_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        title = (TextView) view.findViewById(R.id.title);
        message = (TextView) view.findViewById(R.id.message);

        positive = (Button) view.findViewById(R.id.positive);
        negative = (Button) view.findViewById(R.id.negative);

        // The listener runs before dismiss(), while the dialog is still showing.
        positive.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(requestCode, POSITIVE_BUTTON);
            }
            dismiss();
        });

        negative.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(requestCode, NEGATIVE_BUTTON);
            }
            dismiss();
        });

        Bundle extras = getArguments();

        // 0 when the Builder never received a request id.
        requestCode = extras.getInt(EXTRA_REQUEST_CODE);

        configTitle(extras);
        configMessage(extras);
        configPositiveButton(extras);
        configNegativeButton(extras);

    }

    private void configNegativeButton(Bundle extras) {
        // The key exists only when the Builder had non-empty text. Both null and "" hide the
        // button.
        if (extras.containsKey(EXTRA_NEGATIVE_BUTTON_STRING)) {
            negative.setText(extras.getString(EXTRA_NEGATIVE_BUTTON_STRING));
            negative.setVisibility(View.VISIBLE);
        } else {
            negative.setVisibility(View.GONE);
        }
    }

    private void configPositiveButton(Bundle extras) {
        positive.setText(extras.getString(EXTRA_POSITIVE_BUTTON_STRING));
    }

    private void configMessage(Bundle extras) {
        message.setText(extras.getString(EXTRA_MESSAGE_STRING));
    }

    private void configTitle(Bundle extras) {
        // Same rule as the negative button: a missing or empty title hides the view.
        if (extras.containsKey(EXTRA_TITLE_STRING)) {
            title.setText(extras.getString(EXTRA_TITLE_STRING));
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Setter method for listener
     * 
     * @param listener
     *            receives the button clicks
     */
    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builder class for Dialog.
     */
    public static class Builder {
        private String title;
        private String positiveButtonText;
        private String negativeButtonTxt;
        private String messageText;
        private DialogClickListener listener;
        private int requestCode;
        private boolean cancelable;

        /**
         * Dialogs default to non-cancelable; call withCancelable(true) to allow back or
         * outside-touch dismissal.
         */
        private Builder(String positiveButtonTxt, String message) {
            this.positiveButtonText = positiveButtonTxt;
            this.messageText = message;
            this.cancelable = false;
        }

        /**
         * Option command for setting the negative button text.
         *
         * @param negativeTxt - Text to be displayed on the negative button.
         * @return Builder instance.
         */
        public Builder withNegativeButton(@NonNull String negativeTxt) {
            negativeButtonTxt = negativeTxt;
            return this;
        }

        /**
         * Option command for adding a click listener for the buttons
         *
         * @param listener - to handle the click.
         * @param requestId - the request id to associate with the request.
         * @return Builder instance.
         */
        public Builder withClickListener(@Nullable DialogClickListener listener, int requestId) {
            // A null listener makes the buttons only dismiss; the request id is still stored and
            // passed through.
            this.listener = listener;
            this.requestCode = requestId;
            return this;
        }

        /**
         * Option command for adding the title to the dialog.
         *
         * @param title of the dialog.
         * @return Builder instance.
         */
        public Builder withTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public Builder withCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call creates a fresh fragment and bundle, sharing only the listener reference.
         */
        public AntiMaterialDialogFragment build() {
            AntiMaterialDialogFragment fragment = buildFragment();

            Bundle args = new Bundle();
            args.putString(EXTRA_MESSAGE_STRING, messageText);
            args.putString(EXTRA_POSITIVE_BUTTON_STRING, positiveButtonText);
            args.putInt(EXTRA_REQUEST_CODE, requestCode);
            args.putBoolean(EXTRA_CANCELABLE, cancelable);

            // StringUtils.isEmpty treats null and "" alike, so either leaves the key out of the
            // arguments.
            if (!StringUtils.isEmpty(negativeButtonTxt)) {
                args.putString(EXTRA_NEGATIVE_BUTTON_STRING, negativeButtonTxt);
            }

            if (!StringUtils.isEmpty(title)) {
                args.putString(EXTRA_TITLE_STRING, title);
            }

            if (listener != null) {
                fragment.setOnClickListener(listener);
            }

            // Applied directly on the fragment; the CANCELABLE argument is not read back in
            // onViewCreated.
            fragment.setCancelable(cancelable);
            fragment.setArguments(args);
            return fragment;
        }
    }


}
