package com.taltelin.mobile.pharmacy;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment;

import javax.inject.Inject;

/**
 * Base of the pharmacy screens: the app's toolbar, drawer and bottom bar around the screen, the
 * pharmacy analytics, whether the app is in in-store mode, and one progress dialog at a time.
 */
public abstract class BasePharmacyFragmentActivity extends AbstractMenuFragmentActivity {

    private static final String PROGRESS_DIALOG_TAG = "PharmacyProgressDialog";

    @Inject
    public AnalyticsManager analyticsManager;

    @Inject
    public PharmacyAnalytics pharmacyAnalytics;

    /**
     * Whether the app is in in-store mode; screens that keep it across re-creation restore it in
     * onCreate.
     */
    protected boolean isInStoreMode;

    /**
     * Shows the progress dialog with the message, in place of one already shown. It is added at
     * once, so a hide that follows straight after finds it.
     */
    public void showProgressDialog(@StringRes int messageId) {
        hideProgressDialog();
        ProgressDialogFragment.buildProgressDialogFragment(getString(messageId))
                .showNow(getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
    }

    /**
     * Closes the progress dialog when one is shown.
     */
    public void hideProgressDialog() {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
