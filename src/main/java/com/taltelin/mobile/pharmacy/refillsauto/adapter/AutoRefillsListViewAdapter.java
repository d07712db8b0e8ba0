package com.taltelin.mobile.pharmacy.refillsauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.ui.PrescriptionMessagesView;
import com.taltelin.mobile.pharmacy.refillslist.adapter.BaseRefillsListViewAdpater;
import com.taltelin.mobile.ui.util.AccessibilityUtil;
import com.taltelin.mobile.util.app.FormatUtil;

import java.util.List;

/**
 * Adapter for the refills list view to show auto-refills.
 */
public class AutoRefillsListViewAdapter extends BaseRefillsListViewAdpater implements
    CompoundButton.OnCheckedChangeListener {

	/**
	 * Same list handed to the base adapter. It is kept so the whole list can be passed to the
	 * toggle host, not just the changed row.
	 */
	private List<PrescriptionRefill> prescriptionList;
    /**
     * Interface for the host to implement so it can respond
     * to events from the toggle and take action on the data.
     */
    public interface AutoRefillEnrollmentToggle {
        /**
         * Called when the toggle is changed and the prescription list needs to be updated.
         *
         * @param prescriptions The list of prescriptions shown by the adapter.
         * @param refill        The Prescription Refill object.
         * @param isEnabled     Whether the toggle was enabled or disabled.
         */
        void onAutoRefillToggleChanged(List<PrescriptionRefill> prescriptions,
										PrescriptionRefill refill, boolean isEnabled);
    }

    private AutoRefillEnrollmentToggle toggleHost;

    /**
     * Set the listener for interactions with the switches.
     *
     * @param toggleListener The listener.
     */
    public void setAutoRefillEnrollmentToggleHost(AutoRefillEnrollmentToggle toggleListener) {
		this.toggleHost = toggleListener;
	}

    /**
     * Constructor for the adapter.
     *
     * @param context           context of the app.
     * @param resource          the row's resource id.
     * @param prescriptionList  the list of prescription data.
     */
    public AutoRefillsListViewAdapter(Context context, int resource, List<PrescriptionRefill>
            prescriptionList) {
		super(context, resource, prescriptionList);
		this.prescriptionList = prescriptionList;
	}

    /**
     * Get a view for a single List View row.
     *
     * @param position      int     : position of the current row.
     * @param view          View    : the view to reuse, if any.
     * @param parent        ViewGroup : parent layout for the list view.
     * @return the view object
     */
    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
		// Run the base binding first; the hide and bind steps below act on the row view it
		// returns, which may be a recycled one.
		view  = super.getView(position, view, parent);
		hideUnusedViews();
		addSwitchLayout(view, parent);
		PrescriptionRefill refill = getItem(position);
        setCellData(view, refill, position);
		return view;
	}

	private void hideUnusedViews() {
		hideCellHeader();
		addToCartImage.setVisibility(View.GONE);
		refillPrice.setVisibility(View.GONE);
	}

	private void hideCellHeader() {
		prescriptionSectionHeaderLayout.setVisibility(View.GONE);
	}

	private void addSwitchLayout(View cellView, ViewGroup parent) {
		CompoundButton autoRefillSwitch = (CompoundButton) cellView.findViewById(R.id
			.pharmacy_enable_auto_refill_switch);

		// A recycled row already holds the switch, so it is inflated only once per row view.
		// Without this check, every rebind would append another switch.
		if (autoRefillSwitch == null) {
			View switchView = inflateSwitch(parent);
			LinearLayout layout = (LinearLayout) cellView.findViewById(R.id
				.layout_pharmacy_refill_data);
			layout.addView(switchView);
		}
	}

	private View inflateSwitch(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated against the parent for layout params but not attached to it; the addView below
		// places it in the row's data layout instead.
		return inflater.inflate(R.layout.pharmacy_refills_auto_enablerefill, parent, false);
	}

	private void setCellData(final View view, PrescriptionRefill refill, int position) {
		setDataSection(refill);
		setPrescriptionMessages(refill);
		setAutoRefillSwitch(view, refill, position);
	}

	@Override
	protected void setDataSection(PrescriptionRefill refill) {
        prescriptionName.setText(refill.getDrugName());
		prescriptionNumber.setText("Rx: "
			+ refill.getPrescriptionNumber());
		lastRefillDate.setText("Last Filled: " + refill
			.getLastFilledDateString());
		// The text views are hidden from accessibility because the row is read out as one
		// description built by setAdaRowData.
		ViewCompat.setImportantForAccessibility(refillData,
				ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	private String setAdaRowData(PrescriptionRefill refill) {
		StringBuilder adaRowData = new StringBuilder();
		adaRowData.append(refill.getDrugName() + " " + refill.getDisplayableRefillStatus() + ". ");
		adaRowData.append("Prescription number " + FormatUtil.formatNumber(refill.getPrescriptionNumber()) + ". ");
		adaRowData.append("Last filled " + refill.getLastFilledAccessibleDateString() + ". ");

		// The switch can be changed only when the refill is neither suspended nor overdue. This
		// matches the visibility rule in setAutoRefillSwitchEnabled.
		if ((!refill.isAutoRefillSuspended()) && (!refill.isOverdue() ) ) {
			adaRowData.append(refillPrice.getResources().getString(
					R.string.ada_pharmacy_auto_refill_can_be_changed));
		} else {
			adaRowData.append(refillPrice.getResources().getString(
					R.string.ada_pharmacy_auto_refill_cannot_be_changed));

		}

		// Only "alert" and "error" messages are spoken, matched ignoring case; other types are
		// skipped. For example, an alert "Call store" appends the alert string, then ". Call
		// store. ".
		if ((refill.getHumanReadableMessagesForAutoRefill() != null)
				&& (refill.getHumanReadableMessagesForAutoRefill().size() > 0)) {
			for (HumanReadableMessage msg : refill.getHumanReadableMessagesForAutoRefill()) {
				String messageType = msg.getAlertType();
				if (messageType.equalsIgnoreCase("alert") || messageType.equalsIgnoreCase("error")) {
					if (messageType.equalsIgnoreCase("alert")) {
						adaRowData.append(refillPrice.getResources().getString(R.string.ada_common_alert));
					} else {
						adaRowData.append(refillPrice.getResources().getString(R.string.ada_common_error));
					}
					adaRowData.append(". " + msg.getMessageText() + ". ");
				}
			}
		}
		return adaRowData.toString();
	}

	private void setPrescriptionMessages(PrescriptionRefill refill) {
		List<HumanReadableMessage> autoRefillPrescriptionMessages = refill
			.getHumanReadableMessagesForAutoRefill();
		// The messages layout is shown only for exactly one message. Zero or several messages hide
		// it.
		if (autoRefillPrescriptionMessages.size() == 1) {
			layoutPrescriptionMessages.setVisibility(View.VISIBLE);
			PrescriptionMessagesView prescriptionMessagesView = new PrescriptionMessagesView(
					layoutPrescriptionMessages);
			prescriptionMessagesView
				.bindAutoRefillErrorPrescriptionMessages(autoRefillPrescriptionMessages);
		} else {
			layoutPrescriptionMessages.setVisibility(View.GONE);
		}
	}
    /**
     * Set up the AutoRefill toggle switch. When the user changes the settings, we register that
     * user has intended to change the status of a particular prescription.
     *
     * @param view     The row view containing the toggle switch.
     * @param refill   The prescription refill object.
     * @param position The position of the item in the list.
     */
	private void setAutoRefillSwitch(final View view, PrescriptionRefill refill, int position) {
		CompoundButton autoRefillSwitch = (CompoundButton) view.findViewById(R.id
			.pharmacy_enable_auto_refill_switch);
		// Remove the listener before setChecked. Otherwise, binding a recycled row would fire
		// onCheckedChanged and record a change the user never made.
		autoRefillSwitch.setOnCheckedChangeListener(null);
		setAutoRefillSwitchEnabled(view, autoRefillSwitch, refill, position);
		setAutoRefillSwitchStatus(autoRefillSwitch, refill);
		autoRefillSwitch.setOnCheckedChangeListener(this);
	}

	/**
	 * Shows the switch when auto-refill can be changed, otherwise shows the accessibility view
	 * instead, and sets the accessibility description on both.
	 *
	 * @param view             the row view.
	 * @param autoRefillSwitch the switch that is toggled.
	 * @param refill           the prescription to use for getting data.
	 * @param position         the position of the prescription in the list
	 */
	private void setAutoRefillSwitchEnabled(View view, CompoundButton autoRefillSwitch,
	                                        PrescriptionRefill refill, int position) {
		// onCheckedChanged reads the row position back from this tag with Integer.parseInt.
		autoRefillSwitch.setTag(position);
		boolean isAutoRefillSuspended = refill.isAutoRefillSuspended();
		boolean isOverdue = refill.isOverdue();

		String adaString = setAdaRowData(refill);
		View adaView = view.findViewById(R.id.pharmacy_enable_auto_refill_ada);
		// Kept focusable so a screen reader can still reach the row's description when the switch
		// is hidden.
		adaView.setFocusable(true);
		if ((isAutoRefillSuspended)
				|| (isOverdue)) {
			autoRefillSwitch.setVisibility(View.GONE);
			adaView.setVisibility(View.VISIBLE);
		} else {
			autoRefillSwitch.setVisibility(View.VISIBLE);
			adaView.setVisibility(View.GONE);
		}
		adaView.setContentDescription(adaString);

		autoRefillSwitch.setContentDescription(adaString);
	}

    /**
     * Set the Auto-Refill Toggle to specific state.
     *
	 * @param autoRefillSwitch the switch that is toggled between the Enrolled and Not Enrolled states.
	 * @param refill           the prescription to use for getting data.
     */
	private void setAutoRefillSwitchStatus(CompoundButton autoRefillSwitch, PrescriptionRefill refill) {
		boolean enrollment;
		// A dirty row shows its pending value, not the stored one. Any value other than "Y" counts
		// as not enrolled.
		if (refill.isDirty()) {
			enrollment = refill.getNewEnrolledForAutoRefill().equals("Y");
		} else {
			enrollment = refill.getEnrolledForAutoRefill().equals("Y");
		}
		autoRefillSwitch.setChecked(enrollment);
	}

	/**
	 * Handles the state changes of the autofill switches. This gets triggered whenever the state of
	 * an autofill switch is changed.
	 *
	 * @param compoundButton the switch whose state changed; its tag holds the row position.
	 * @param isEnabled      true or false status of the button.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {
		// The tag was set in setAutoRefillSwitchEnabled on every bind, so it matches the row
		// currently shown.
		int position = Integer.parseInt(compoundButton.getTag().toString());
		PrescriptionRefill refill = getItem(position);

		if (!isEnabled) {
			AccessibilityUtil.announcement(compoundButton, compoundButton.getContext().getString(
				R.string.ada_pharmacy_auto_refill_disabled));

			// Switching off a refill already in progress adds an alert message. Redrawing the list
			// shows it, and that rebind runs with the listener detached.
			if (refill.isAutoRefillInprogress()) {
				refill.addAutoRefillInprogressAlertMessage();
				notifyDataSetChanged();
			}
		} else {
			AccessibilityUtil.announcement(compoundButton, compoundButton.getContext().getString(
				R.string.ada_pharmacy_auto_refill_enabled));
		}
		// The refill is updated before the host is told, so the host sees the new enrollment
		// values.
		setEnrollmentStatus(isEnabled, refill);
        notifyRefillChanged(refill, isEnabled);
    }

    private void setEnrollmentStatus(boolean isEnabled, PrescriptionRefill refill) {
		if (refill.isDirty()) {
			// A second toggle on a row that already holds a pending change goes through
			// resetEnrollmentForAutoRefill instead of writing a new Y/N value.
			refill.resetEnrollmentForAutoRefill();
		} else {
			setModifiedEnrollmentStatus(isEnabled, refill);
		}
	}

	private void setModifiedEnrollmentStatus(boolean isEnabled, PrescriptionRefill refill) {
		if (isEnabled) {
			refill.setNewEnrolledForAutoRefill("Y");
		} else {
			refill.setNewEnrolledForAutoRefill("N");
		}
	}

	/**
	 * Called when an item in the list is toggled.
	 *
	 * @param prescriptionRefill The modified prescription refill object.
	 * @param isSwitchOn         true if autofill is enabled, false(Not Enrolled) if not.
	 */
	private void notifyRefillChanged(PrescriptionRefill prescriptionRefill, boolean isSwitchOn) {
		// With no host set, the change is only kept on the refill object.
		if (toggleHost != null) {
            toggleHost.onAutoRefillToggleChanged(prescriptionList, prescriptionRefill, isSwitchOn);
        }
	}
}
