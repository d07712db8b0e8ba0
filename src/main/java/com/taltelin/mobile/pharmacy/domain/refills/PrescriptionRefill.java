package com.taltelin.mobile.pharmacy.domain.refills;

import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One prescription's refill as the pharmacy reports it: the drug, for whom, where it is filled,
 * its status ("IN_PROCESS", "READY_FOR_PICKUP") and what the patient pays; on the auto-refill
 * list also when it was last filled, its auto-refill state and enrollment ("Y" or "N"), and a
 * change of enrollment the patient has made and not saved yet.
 */
public class PrescriptionRefill {
    private String prescriptionNumber;
    private String drugName;
    private String patientNumber;
    private String refillStatus;
    private double patientPay;
    private String promiseDateTime;
    private PharmacyDTO fillLocation;
    /** The day it was last filled, "2026-11-20". */
    private String lastFilledDate;
    private String enrolledForAutoRefill;
    /** "ACTIVE", "SUSPENDED" or "IN_PROGRESS" (an auto refill is being filled now). */
    private String autoRefillStatus;
    private boolean overdue;
    private List<HumanReadableMessage> humanReadableMessages;
    /** The enrollment the patient switched to and has not saved; null when unchanged. */
    private transient String newEnrolledForAutoRefill;

    public String getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getRefillStatus() {
        return refillStatus;
    }

    public double getPatientPay() {
        return patientPay;
    }

    /** When the refill is promised to be ready; null when the pharmacy gave no time. */
    public String getPromiseDateTime() {
        return promiseDateTime;
    }

    public PharmacyDTO getFillLocation() {
        return fillLocation;
    }

    public String getEnrolledForAutoRefill() {
        return enrolledForAutoRefill;
    }

    public String getNewEnrolledForAutoRefill() {
        return newEnrolledForAutoRefill;
    }

    public void setNewEnrolledForAutoRefill(String newEnrolledForAutoRefill) {
        this.newEnrolledForAutoRefill = newEnrolledForAutoRefill;
    }

    /** Whether the patient changed the enrollment and has not saved it. */
    public boolean isDirty() {
        return newEnrolledForAutoRefill != null;
    }

    /** Drops the unsaved change: the enrollment is the saved one again. */
    public void resetEnrollmentForAutoRefill() {
        newEnrolledForAutoRefill = null;
        if (humanReadableMessages != null) {
            humanReadableMessages.removeIf(m -> IN_PROGRESS_ALERT.equals(m.getMessageText()));
        }
    }

    /** The enrollment once saved: the unsaved change, else the saved one. */
    public String getEnrollmentToSave() {
        return isDirty() ? newEnrolledForAutoRefill : enrolledForAutoRefill;
    }

    public boolean isAutoRefillSuspended() {
        return "SUSPENDED".equals(autoRefillStatus);
    }

    public boolean isAutoRefillInprogress() {
        return "IN_PROGRESS".equals(autoRefillStatus);
    }

    public boolean isOverdue() {
        return overdue;
    }

    static final String IN_PROGRESS_ALERT =
            "This refill is already being filled. Turning off auto refill starts with the next one.";

    /** Tells the patient that switching off a refill being filled stops only the next ones. */
    public void addAutoRefillInprogressAlertMessage() {
        if (humanReadableMessages == null) {
            humanReadableMessages = new ArrayList<>();
        }
        humanReadableMessages.add(new HumanReadableMessage("alert", IN_PROGRESS_ALERT));
    }

    /** The messages shown on its auto-refill row; empty when there are none. */
    public List<HumanReadableMessage> getHumanReadableMessagesForAutoRefill() {
        if (humanReadableMessages == null) {
            humanReadableMessages = new ArrayList<>();
        }
        return humanReadableMessages;
    }

    /** "11/20/2026"; empty when not known. */
    public String getLastFilledDateString() {
        return formatLastFilled("MM/dd/yyyy");
    }

    /** "November 20, 2026", as screen readers say it; empty when not known. */
    public String getLastFilledAccessibleDateString() {
        return formatLastFilled("MMMM d, yyyy");
    }

    private String formatLastFilled(String pattern) {
        if (lastFilledDate == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(lastFilledDate));
        } catch (ParseException e) {
            return lastFilledDate;
        }
    }

    /** The auto-refill state as the row reads it out: "auto refill on", "auto refill off", "suspended". */
    public String getDisplayableRefillStatus() {
        if (isAutoRefillSuspended()) {
            return "auto refill suspended";
        }
        return "Y".equals(getEnrollmentToSave()) ? "auto refill on" : "auto refill off";
    }
}
